// Stand-in for Google Pay's wallet API, which the registry doesn't serve: PaymentData (here WalletPaymentData).
package com.google.android.gms.wallet

import android.os.Parcel
import android.os.Parcelable

/**
 * The result of a payment request, carried as its JSON.
 */
class WalletPaymentData(private val json: String) : Parcelable {

    fun toJson(): String = json

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(json)
    }

    override fun toString(): String = "PaymentData($json)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletPaymentData> = object : Parcelable.Creator<WalletPaymentData> {
            override fun createFromParcel(source: Parcel): WalletPaymentData =
                WalletPaymentData(source.readString() ?: "")

            override fun newArray(size: Int): Array<WalletPaymentData?> = arrayOfNulls(size)
        }
    }
}
