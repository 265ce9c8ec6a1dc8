/*
 * Holds a theme entry as an int number paired with a string, with plain getters and setters.
 * Neither field is checked, so the string may be null.
 */
package com.landaria.locksupported.item;

public class ItemTheme {
    private int number;
    private String soundImg;

    public ItemTheme(int number, String soundImg) {
        this.number = number;
        this.soundImg = soundImg;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSoundImg() {
        return soundImg;
    }

    public void setSoundImg(String soundImg) {
        this.soundImg = soundImg;
    }
}
