package app.api;

/**
 * 标识接口，没有任何成员
 */
public interface ApiMarker {

}
