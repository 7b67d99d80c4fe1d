/*
 * Records a user's collected, watched, watchlist and focus timestamps for an item, together with a
 * play count, a playback position and a hidden flag, and carries them across Android parcels.
 * Equality, hashing and isNull look only at the collected, watched and watchlist timestamps, so
 * two actions that differ just in plays, position, focus or hidden compare equal. Parceling writes
 * each timestamp as a Serializable and reads the fields back in the same order.
 */
package com.domain.persistence.entities.embeded

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.OffsetDateTime

data class UserAction(
	var collected_at : OffsetDateTime? = null,
	var watched_at : OffsetDateTime? = null,
	var watchlist_at : OffsetDateTime? = null,
	var focus_at : OffsetDateTime? = null,
	var plays : Int = 0,
	var position : Long = 0,
	var hidden : Boolean = false
) : Parcelable {

	override fun equals( other : Any? ) : Boolean {
		if( other is UserAction)
			if( collected_at == other.collected_at && watched_at == other.watched_at && watchlist_at == other.watchlist_at)
				return true
		return false
	}

	fun isNull( ) : Boolean {
		return collected_at == null && watched_at == null && watchlist_at == null
	}

	/**
	 * Combines the same three timestamps as equals using the usual 31 multiplier; a null timestamp
	 * hashes to 0.
	 */
	override fun hashCode( ) : Int {
		var result = collected_at.hashCode( )
		result = 31 * result + watched_at.hashCode( )
		result = 31 * result + (watchlist_at?.hashCode() ?: 0)
		return result
	}

	override fun toString( ) : String {
		return "UserAction(collected_at=$collected_at, watched_at=$watched_at, watchlist_at=$watchlist_at, focus_at=$focus_at, plays=$plays, position=$position, hidden=$hidden)"
	}

	override fun describeContents( ) : Int {
		return 0
	}

	override fun writeToParcel( parcel : Parcel, flags : Int ) {
		parcel.writeSerializable( collected_at )
		parcel.writeSerializable( watched_at )
		parcel.writeSerializable( watchlist_at )
		parcel.writeSerializable( focus_at )
		parcel.writeInt( plays )
		parcel.writeLong( position )
		// hidden travels as an Int, 1 or 0, and any nonzero value reads back as true.
		parcel.writeInt( if (hidden) { 1 } else { 0 } )
	}

	companion object CREATOR : Parcelable.Creator<UserAction> {
		override fun createFromParcel( parcel : Parcel ) : UserAction {
			return UserAction(
				collected_at = parcel.readSerializable() as OffsetDateTime?,
				watched_at = parcel.readSerializable() as OffsetDateTime?,
				watchlist_at = parcel.readSerializable() as OffsetDateTime?,
				focus_at = parcel.readSerializable() as OffsetDateTime?,
				plays = parcel.readInt(),
				position = parcel.readLong(),
				hidden = parcel.readInt() != 0
			)
		}

		override fun newArray( size : Int ) : Array<UserAction?> {
			return arrayOfNulls( size )
		}
	}
}
