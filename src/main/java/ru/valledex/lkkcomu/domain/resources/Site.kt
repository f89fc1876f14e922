/*
 * Describes a link to a site page and carries it through a Parcel. writeToParcel writes the name,
 * the provider's enum name, the url and the visibility flag as 1 or 0. SiteCreator reads them back
 * in the same order and rebuilds the provider with valueOf.
 */
package ru.valledex.lkkcomu.domain.resources

import android.os.Parcel
import android.os.Parcelable

import ru.valledex.lkkcomu.domain.entity.common.Provider

/**
 * Ссылка на страницу сайта
 * @param name Текстовое значение
 * @param provider Идентификатор страницы
 * @param url Ссылка страницы
 * @param isVisible Признак видимости ссылки
 */
data class Site(var name: String, val provider: Provider, var url: String, var isVisible: Boolean = true) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = SiteCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(provider.name)
        dest.writeString(url)
        // Stored as an int. The reader treats any nonzero value as visible.
        dest.writeInt(if (isVisible) 1 else 0)
    }

    class SiteCreator : Parcelable.Creator<Site> {
        override fun createFromParcel(source: Parcel): Site {
            return Site(source.readString()!!, Provider.valueOf(source.readString()!!), source.readString()!!,
                    source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Site?> = arrayOfNulls(size)
    }
}
