/*
 * Image entry of a chat message with content, extra and image URI strings, any of which may be
 * null. It moves through Android Parcels by writing and reading the three strings in one fixed
 * order.
 */
package com.example.baseim.common;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveImage
implements Parcelable
{
  public static final Parcelable.Creator<LiveImage> CREATOR = new Parcelable.Creator<LiveImage>()
  {
    public LiveImage createFromParcel(Parcel parcel)
    {
      return new LiveImage(parcel);
    }
    
    public LiveImage[] newArray(int size)
    {
      return new LiveImage[size];
    }
  };
  private String content;
  private String extra;
  private String imageUri;
  
  public LiveImage() {}
  
  public LiveImage(Parcel parcel)
  {
    // The read order content, extra, imageUri must match writeToParcel exactly, or the fields are
    // swapped.
    this.content = parcel.readString();
    this.extra = parcel.readString();
    this.imageUri = parcel.readString();
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String getContent()
  {
    return this.content;
  }
  
  public String getExtra()
  {
    return this.extra;
  }
  
  public String getImageUri()
  {
    return this.imageUri;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  public void setExtra(String extra)
  {
    this.extra = extra;
  }
  
  public void setImageUri(String imageUri)
  {
    this.imageUri = imageUri;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Any change to this order has to be made in the Parcel constructor too.
    parcel.writeString(this.content);
    parcel.writeString(this.extra);
    parcel.writeString(this.imageUri);
  }
}
