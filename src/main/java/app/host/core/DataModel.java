/*
 * Declares the four data operations the host's data models implement.
 */
package app.host.core;

import app.api.RequestParams;

public interface DataModel {
    void requestData(RequestParams requestParams);

    void modifyAvatar(String avatar);

    void destroyModel();

    void fetchDiamonds();
}
