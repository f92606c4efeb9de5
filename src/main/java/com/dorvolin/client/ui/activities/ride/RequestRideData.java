/*
 * Carries everything needed to request one ride: category, payment method, three locations, two
 * addresses, two cities, the luggage and quiet options and a surge factor. It is Parcelable, so it
 * can travel in an Intent extra. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, and CREATOR hands that constructor to the framework when it unparcels
 * an instance.
 */
package com.dorvolin.client.ui.activities.ride;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class RequestRideData implements Parcelable {

    String category;
    String paymentMethodId;
    Location currentLocation;
    Location pickupLocation;
    Location dropoffLocation;
    String pickupAddress;
    String dropOffAddress;
    String pickupCity;
    String dropoffCity;
    /**
     * These two flags are stored as one byte each in the parcel, because Parcel is written here
     * without a boolean call.
     */
    boolean isLuggage;
    boolean isQuiet;
    /**
     * Only the parcel and toString read this value; no accessor in this class returns it, nor the
     * two city fields.
     */
    double surge_factor;

    /**
     * Leaves every field at its Java default: null references, false flags and a surge factor of
     * 0.0.
     */
    public RequestRideData() {
    }

    /**
     * Stores the references as given, so later changes to a passed Location object show through
     * here. The requesting screen passes null for both cities.
     */
    public RequestRideData(String category, String paymentMethodId, Location currentLocation, Location pickupLocation, Location dropoffLocation, String pickupAddress, String dropOffAddress, String pickupCity, String dropoffCity, boolean isLuggage, boolean isQuiet, double surge_factor) {
        this.category = category;
        this.paymentMethodId = paymentMethodId;
        this.currentLocation = currentLocation;
        this.pickupLocation = pickupLocation;
        this.dropoffLocation = dropoffLocation;
        this.pickupAddress = pickupAddress;
        this.dropOffAddress = dropOffAddress;
        this.pickupCity = pickupCity;
        this.dropoffCity = dropoffCity;
        this.isLuggage = isLuggage;
        this.isQuiet = isQuiet;
        this.surge_factor = surge_factor;
    }

    /**
     * Must mirror writeToParcel field for field. Adding, removing or reordering a field on one
     * side only shifts every later read and corrupts the result. A Location written as null comes
     * back as null.
     */
    protected RequestRideData(Parcel in) {
        category = in.readString();
        paymentMethodId = in.readString();
        currentLocation = in.readParcelable(Location.class.getClassLoader());
        pickupLocation = in.readParcelable(Location.class.getClassLoader());
        dropoffLocation = in.readParcelable(Location.class.getClassLoader());
        pickupAddress = in.readString();
        dropOffAddress = in.readString();
        pickupCity = in.readString();
        dropoffCity = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for true or false.
        isLuggage = in.readByte() != 0;
        isQuiet = in.readByte() != 0;
        surge_factor = in.readDouble();
    }

    /**
     * The framework finds this field by its exact name CREATOR to rebuild instances from a Parcel,
     * so it must stay public static final.
     */
    public static final Creator<RequestRideData> CREATOR = new Creator<RequestRideData>() {
        @Override
        public RequestRideData createFromParcel(Parcel in) {
            return new RequestRideData(in);
        }

        @Override
        public RequestRideData[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new RequestRideData[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public Location getPickupLocation() {
        return pickupLocation;
    }

    public Location getDropoffLocation() {
        return dropoffLocation;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getDropOffAddress() {
        return dropOffAddress;
    }

    public boolean isLuggage() {
        return isLuggage;
    }

    public boolean isQuiet() {
        return isQuiet;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setPickupLocation(Location pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public void setDropoffLocation(Location dropoffLocation) {
        this.dropoffLocation = dropoffLocation;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field, the locations through Location.toString, which
        // helps when logging a request.
        return "RequestRideData{" +
                "category='" + category + '\'' +
                ", paymentMethodId='" + paymentMethodId + '\'' +
                ", currentLocation=" + currentLocation +
                ", pickupLocation=" + pickupLocation +
                ", dropoffLocation=" + dropoffLocation +
                ", pickupAddress='" + pickupAddress + '\'' +
                ", dropOffAddress='" + dropOffAddress + '\'' +
                ", pickupCity='" + pickupCity + '\'' +
                ", dropoffCity='" + dropoffCity + '\'' +
                ", isLuggage=" + isLuggage +
                ", isQuiet=" + isQuiet +
                ", surge_factor=" + surge_factor +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the format that the Parcel constructor reads back; the flags
        // argument is passed on to each nested Location write.
        parcel.writeString(category);
        parcel.writeString(paymentMethodId);
        parcel.writeParcelable(currentLocation, i);
        parcel.writeParcelable(pickupLocation, i);
        parcel.writeParcelable(dropoffLocation, i);
        parcel.writeString(pickupAddress);
        parcel.writeString(dropOffAddress);
        parcel.writeString(pickupCity);
        parcel.writeString(dropoffCity);
        // true becomes 1 and false becomes 0, which the reader turns back into booleans.
        parcel.writeByte((byte) (isLuggage ? 1 : 0));
        parcel.writeByte((byte) (isQuiet ? 1 : 0));
        parcel.writeDouble(surge_factor);
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }
}
