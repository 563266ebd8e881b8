/*
 * Holds one picture's id, path, name, type, size, dimensions and selection number. It implements
 * Parcelable so it can travel in an Intent, as the picture selector does when it opens the
 * preview.
 */
package com.lornetec.live800lib.live800sdk.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 用于存放图片实体相关信息
 */
public class PictureEntity implements Parcelable {

    /**
     * 图片的id
     */
    private long id;
    /**
     * 图片的路径
     */
    private String picturePath;
    /**
     * 图片的名称
     */
    private String pictureName;
    /**
     * 图片的类型
     */
    private int pictureType = 0;
    /**
     * 图片的宽
     */
    private int pictureWidth;
    /**
     * 图片的高
     */
    private int pictureHeight;
    /**
     * 图片的被选择的序号数（指在图片选择界面被选择的图片的序号）
     */
    private int selectedNumber = 0;
    /**
     * 图片的大小
     */
    private long pictureSize;

    public PictureEntity() {
        super();
    }

    public long getId() {
        return id;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public String getPictureName() {
        return pictureName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public long getPictureSize() {
        return pictureSize;
    }

    public int getPictureType() {
        return pictureType;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    /**
     * 0 means not selected. The picture selector sets 1, 2, … in pick order and resets the value
     * to 0 when a picture is removed.
     */
    public int getSelectedNumber() {
        return selectedNumber;
    }

    /**
     * The id is what the picture selector compares to match an earlier selection against freshly
     * loaded data.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setPictureSize(long pictureSize) {
        this.pictureSize = pictureSize;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(picturePath);
        dest.writeString(pictureName);
        dest.writeInt(pictureType);
        dest.writeInt(pictureWidth);
        dest.writeInt(pictureHeight);
        dest.writeInt(selectedNumber);
        dest.writeLong(pictureSize);
    }

    public static final Creator<PictureEntity> CREATOR = new Creator<PictureEntity>(){

        @Override
        public PictureEntity createFromParcel(Parcel source) {
            // Reads the fields back in writeToParcel's order through the setters. The result is a
            // new object that keeps selectedNumber too.
            PictureEntity pictureEntity = new PictureEntity();
            pictureEntity.setId(source.readLong());
            pictureEntity.setPicturePath(source.readString());
            pictureEntity.setPictureName(source.readString());
            pictureEntity.setPictureType(source.readInt());
            pictureEntity.setPictureWidth(source.readInt());
            pictureEntity.setPictureHeight(source.readInt());
            pictureEntity.setSelectedNumber(source.readInt());
            pictureEntity.setPictureSize(source.readLong());
            return pictureEntity;
        }

        @Override
        public PictureEntity[] newArray(int size) {
            // Only allocates an array of nulls of the requested size, for use by the Parcelable
            // framework.
            return new PictureEntity[size];
        }
    };

}
