/*
 * Holds one INFO_SKINS row; InfoSkinsDao fills it through the constructor or the setters.
 */
package com.norlavik.skinsforminecraftpe.database;

/** One skin: like and download counts, whether this user liked or downloaded it, and its name. */
public class InfoSkins {

    /**
     * Null until the row is inserted; InfoSkinsDao then sets it from the new row id.
     */
    private Long id;
    /**
     * l and d are primitive, so a new InfoSkins from the empty constructor holds 0 for both until
     * set.
     */
    private int l;
    private int d;
    /**
     * Both flags are stored as 1 or 0 in integer columns, and any nonzero value reads back as
     * true.
     */
    private boolean isLike;
    private boolean isDownload;
    private String skinName;

    public InfoSkins(Long id, int l, int d, boolean isLike, boolean isDownload, String skinName) {
        this.id = id;
        this.l = l;
        this.d = d;
        this.isLike = isLike;
        this.isDownload = isDownload;
        this.skinName = skinName;
    }

    public InfoSkins() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getL() {
        return this.l;
    }

    public void setL(int l) {
        this.l = l;
    }

    public int getD() {
        return this.d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public boolean getIsLike() {
        return this.isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getSkinName() {
        return this.skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
