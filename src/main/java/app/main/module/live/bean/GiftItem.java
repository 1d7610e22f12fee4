/*
 * Holds one catalogue gift together with the two values a gift panel changes: the count to send
 * and whether the gift is picked. Every field is set through its setter with no checks, so any
 * name, a null id or a zero or negative count is stored as given.
 */
package app.main.module.live.bean;

/**
 * One gift of the catalogue; num is how many are sent at once (1 unless the panel sets more).
 */
public class GiftItem {
    private String id;
    private String name;
    private String imgUrl;
    private int fCoin;
    private int type;
    private int num = 1;
    /**
     * Starts false; setSelect is the only way it changes.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getfCoin() {
        return fCoin;
    }

    public void setfCoin(int fCoin) {
        this.fCoin = fCoin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
