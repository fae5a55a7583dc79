/*
 * A Parcelable with no state. writeToParcel writes nothing and CREATOR builds a fresh empty
 * instance, so a parcel round trip carries no data, only the type.
 */
package com.mivorio.dev803141.app1032508;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
  private AudioItem() { }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  public static final Parcelable.Creator<AudioItem> CREATOR
          = new Parcelable.Creator<AudioItem>() {
    public AudioItem createFromParcel(Parcel in) {
      return new AudioItem();
    }

    public AudioItem[] newArray(int size) {
      return new AudioItem[size];
    }
  };
}
