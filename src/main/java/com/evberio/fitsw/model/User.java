/*
 * Makes the signed-in user's data Parcelable, so screens can pass it in extras and arguments. User
 * holds a DataNoArray and parcels it by delegating to DataNoArray's parcel constructor and writer.
 * These read and write the twelve fields in one fixed order, so a new field has to be added at the
 * same place on both sides.
 */
package com.evberio.fitsw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user, as the login stores it (PrefManager) and as the screens pass it on (extra
 * "user_detail", argument "user"). trainer and gym are "1" for yes; gymId is "0" when the user
 * belongs to no gym.
 */
public class User implements Parcelable {

  public DataNoArray dataNoArray;

  public User(DataNoArray dataNoArray) {
    this.dataNoArray = dataNoArray;
  }

  /**
   * Reads back what writeToParcel wrote, so dataNoArray is never null after this constructor.
   */
  protected User(Parcel in) {
    dataNoArray = new DataNoArray(in);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // dataNoArray is dereferenced here, so a User must hold one before it is parceled.
    dataNoArray.writeToParcel(dest);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<User> CREATOR = new Creator<User>() {
    @Override
    public User createFromParcel(Parcel in) {
      return new User(in);
    }

    @Override
    public User[] newArray(int size) {
      return new User[size];
    }
  };

  public static class DataNoArray {
    public String email;
    public String accessToken;
    public String userIdNumber;
    public String user_name;
    public String profilePic;
    public Boolean isUserAClient;
    public String trainer;
    public String gym;
    public String gymId;
    public String trainerName;
    public String trainerUserIDNumber;
    public String trainerProfilePic;

    public DataNoArray() {
    }

    DataNoArray(Parcel in) {
      email = in.readString();
      accessToken = in.readString();
      userIdNumber = in.readString();
      user_name = in.readString();
      profilePic = in.readString();
      byte client = in.readByte();
      // Any byte other than 0 and 1, such as the 2 written for false, reads as false.
      isUserAClient = client == 0 ? null : client == 1;
      trainer = in.readString();
      gym = in.readString();
      gymId = in.readString();
      trainerName = in.readString();
      trainerUserIDNumber = in.readString();
      trainerProfilePic = in.readString();
    }

    /**
     * This is not a Parcelable method: User's writeToParcel calls it to write the fields.
     */
    void writeToParcel(Parcel dest) {
      dest.writeString(email);
      dest.writeString(accessToken);
      dest.writeString(userIdNumber);
      dest.writeString(user_name);
      dest.writeString(profilePic);
      // 0 for null, 1 for true, 2 for false
      dest.writeByte((byte) (isUserAClient == null ? 0 : isUserAClient ? 1 : 2));
      dest.writeString(trainer);
      dest.writeString(gym);
      dest.writeString(gymId);
      dest.writeString(trainerName);
      dest.writeString(trainerUserIDNumber);
      dest.writeString(trainerProfilePic);
    }
  }
}
