/*
 * Sender details for a chat message, a name and a portrait URI, either of which may be null. They
 * move through Parcels by writing and reading the two strings in the same fixed order.
 */
package com.example.baseim.common;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveUserInfo
implements Parcelable
{
  public static final Parcelable.Creator<LiveUserInfo> CREATOR = new Parcelable.Creator<LiveUserInfo>()
  {
    public LiveUserInfo createFromParcel(Parcel parcel)
    {
      return new LiveUserInfo(parcel);
    }
    
    public LiveUserInfo[] newArray(int size)
    {
      return new LiveUserInfo[size];
    }
  };
  private String name;
  private String portraitUri;
  
  public LiveUserInfo() {}
  
  public LiveUserInfo(Parcel parcel)
  {
    // Must read in the order writeToParcel writes: name, then portraitUri.
    this.name = parcel.readString();
    this.portraitUri = parcel.readString();
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String getPortraitUri()
  {
    return this.portraitUri;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setPortraitUri(String portraitUri)
  {
    this.portraitUri = portraitUri;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.name);
    parcel.writeString(this.portraitUri);
  }
}
