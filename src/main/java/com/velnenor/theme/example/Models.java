/*
 * Gson data class for one record of the pack endpoint's JSON array, with one string field per JSON
 * key. KeyboardApply reads the fields through the getters and Base64-decodes all but pack1 into a
 * display name and package names. With the default Gson built by GsonConverterFactory.create(),
 * @Expose has no effect; the SerializedName keys alone decide the mapping. A key missing from the
 * JSON leaves its field null.
 */
package com.velnenor.theme.example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Models {

    /**
     * The key here must match the JSON exactly. Renaming the Java field is harmless, but changing
     * this string stops the value from being read.
     */
    @SerializedName("namemain")
    @Expose
    private String namemain;
    @SerializedName("mainpack")
    @Expose
    private String mainpack;
    @SerializedName("pack1")
    @Expose
    private String pack1;
    @SerializedName("pack2")
    @Expose
    private String pack2;
    @SerializedName("pack3")
    @Expose
    private String pack3;
    @SerializedName("pack4")
    @Expose
    private String pack4;


    public String getMainpack() {
        return mainpack;
    }

    public void setMainpack(String mainpack) {
        this.mainpack = mainpack;
    }

    public String getNamemain() {
        return namemain;
    }

    public void setNamemain(String namemain) {
        this.namemain = namemain;
    }

    public String getPack1() {
        return pack1;
    }

    public void setPack1(String pack1) {
        this.pack1 = pack1;
    }

    public String getPack2() {
        return pack2;
    }

    public void setPack2(String pack2) {
        this.pack2 = pack2;
    }

    public String getPack3() {
        return pack3;
    }

    public void setPack3(String pack3) {
        this.pack3 = pack3;
    }

    public String getPack4() {
        return pack4;
    }

    public void setPack4(String pack4) {
        this.pack4 = pack4;
    }
}
