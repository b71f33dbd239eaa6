/*
 * Carries one bottom-sheet menu entry as a Parcelable, so a list of entries can be put into a
 * Bundle and rebuilt later. An entry has either an icon and title given as int values, or a plain
 * String title. The fields the chosen constructor leaves unset stay 0 or null. The parcel
 * constructor must read the fields in exactly the order writeToParcel writes them.
 */
package goaz.social.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoazBottomSheetDialogItem implements Parcelable {

    private int id;
    private int icon;
    private int title;
    /**
     * Null unless the String constructor was used; Parcel.writeString and readString carry null
     * through unchanged.
     */
    private String titleUx;

    /**
     * Leaves titleUx null.
     */
    public GoazBottomSheetDialogItem(int id, int icon, int title){
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    /**
     * Leaves icon and title at 0.
     */
    public GoazBottomSheetDialogItem(int id, String  title){
        this.id = id;
        this.titleUx = title;
    }

    /**
     * Reads id, icon, title, then titleUx, the same order writeToParcel uses; swapping any two
     * reads would mix up the values.
     */
    protected GoazBottomSheetDialogItem(Parcel in) {
        id = in.readInt();
        icon = in.readInt();
        title = in.readInt();
        titleUx = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(icon);
        dest.writeInt(title);
        dest.writeString(titleUx);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoazBottomSheetDialogItem> CREATOR = new Creator<GoazBottomSheetDialogItem>() {
        @Override
        public GoazBottomSheetDialogItem createFromParcel(Parcel in) {
            return new GoazBottomSheetDialogItem(in);
        }

        @Override
        public GoazBottomSheetDialogItem[] newArray(int size) {
            return new GoazBottomSheetDialogItem[size];
        }
    };

    public int getIcon(){
        return icon;
    }

    public int getTitle(){
        return title;
    }

    public String getTitleUx() {
        return titleUx;
    }

    public int getId() {
        return id;
    }
}
