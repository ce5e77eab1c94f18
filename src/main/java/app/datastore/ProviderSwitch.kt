/*
 * Turns one lambda class into many: each instance holds a kind number and a source object, and
 * invoke() casts the source to the type that kind expects, then builds or fetches one value from
 * it. The cases cover registering a data store's file, a saved-state view model lookup, resource
 * and provider wrappers, date conversion, opening a database, creating a digest, serializer
 * descriptors and TLS certificate lists. A source of the wrong type for its kind fails with
 * ClassCastException at the cast, and any kind outside 0 to 19 falls to the certificate case.
 */
package app.datastore

import app.action.PendingAction
import app.component.Component
import app.gallery.RecyclerController
import app.gallery.RecyclerHost
import app.histogram.HistogramReporter
import app.histogram.HistogramReporterDelegate
import app.id.CompositeId
import app.inject.Provider
import app.lifecycle.ViewModelFactory
import app.net.TlsConnection
import app.parse.ParseResolver
import app.provision.ComponentProvider
import app.resources.ResourcesContextWrapper
import app.resources.WrappedResources
import app.serial.ContextualDescriptor
import app.serial.Descriptor
import app.serial.DescriptorImpl
import app.serial.OpenKind
import app.serialbuild.Descriptors
import app.serialization.PolymorphicSerializer
import app.source.SourceWrapper
import app.storage.StorageComponentImpl
import app.storage.StorageModule
import app.templates.TemplateHolder
import app.time.DateTime
import util.EnumUtils
import app.view.ValueHolder

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.google.android.gms.internal.ads.a4_2

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.util.Calendar

/** Shared lambda body; [kind] selects which value is produced from [source]. */
class ProviderSwitch(
    val kind: Int,
    val source: Any,
) : () -> Any? {
    /**
     * The result is typed Any?, so callers cast it back to what their kind yields; kind 8 yields
     * Unit, and kinds 11 and 14 can yield null.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val file = (source as DataStoreCore).produceFile.invoke()
            val absolutePath = file.absolutePath
            // The lock makes the check and the add one step, so two stores opening the same path
            // at once cannot both pass.
            synchronized(DataStoreCore.activeFilesLock) {
                // add returns false when the absolute path is already listed, and check then
                // throws IllegalStateException with the message below, so a second registration of
                // a path fails while the first is still in activeFiles.
                check(DataStoreCore.activeFiles.add(absolutePath)) {
                    "There are multiple DataStores active for the same file: $file. You should either " +
                        "maintain your DataStore as a singleton or confirm that there is no two DataStore's " +
                        "active on the same file (by confirming that the scope is cancelled)."
                }
            }
            file
        }
        1 -> {
            val owner: ViewModelStoreOwner = source as ViewModelStoreOwner
            val factory = ViewModelFactory(0)
            val store: ViewModelStore = owner.viewModelStore
            val extras: CreationExtras
            // Owners that supply default creation extras pass them on; every other owner uses the
            // empty extras.
            if (owner is HasDefaultViewModelProviderFactory) {
                extras = owner.defaultViewModelCreationExtras
            } else {
                extras = CreationExtras.Empty
            }
            androidx.appcompat.app.c_2(store, factory, extras).z("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class) as SavedStateHandlesVM
        }
        2 -> {
            val wrapped = source as WrappedSource
            SourceWrapper(wrapped)
        }
        3 -> {
            val value = source
            a4_2.s(value)
            a4_2.s(value)
            throw NullPointerException()
        }
        4 -> {
            val value = source
            HistogramReporter(value as HistogramReporterDelegate)
        }
        5 -> {
            val value = source
            ComponentProvider(value as Component, 1)
        }
        // The provider's object must be a StorageComponentImpl, and its storage is returned rather
        // than the component itself.
        6 -> {
            ((source as Provider<*>).get() as StorageComponentImpl).storage
        }
        7 -> {
            WrappedResources(ResourcesContextWrapper.superResources(source as ResourcesContextWrapper))
        }
        8 -> {
            val value = source
            (value as PendingAction).perform()
            // Unit is returned because the action runs only for its side effect.
            Unit
        }
        9 -> {
            // Builds base#tag#suffix and drops the tag part when the tag is empty: base "a", tag
            // "t" and suffix "1" give "a#t#1", while an empty tag gives "a#1".
            val value = source
            (value as CompositeId).run { "$base${if (tag.length > 0) "#$tag" else ""}#$suffix" }
        }
        10 -> {
            val value = source
            // For kind 10 this returns the holder's initial value.
            when (kind) {
                10 -> {
                    (value as ValueHolder).initialValue
                }
                else -> {
                    val descriptor = value as DescriptorImpl
                    Descriptors.hashOf(descriptor, descriptor.typeParams)
                }
            }
        }
        11 -> {
            val host = source as RecyclerHost
            // Yields null when the host has no recycler view, so no controller is built in that
            // case.
            host.recyclerView?.let { RecyclerController(it, host) }
        }
        12 -> {
            // The calendar uses the shared default time zone and is set to the timestamp's
            // milliseconds, so its field reads follow that zone.
            Calendar.getInstance(DateTime.defaultTimeZone).also {
                it.setTimeInMillis((source as DateTime).timestampMillis)
            }
        }
        13 -> {
            val provider = (source as StorageModule).databaseProvider
            val manager = provider.manager
            // The open, the count and the thread set change together under the manager's lock; the
            // wrap in let runs only after the lock is released.
            synchronized(manager) {
                // writableDatabase is fetched on every call and stored over the previous
                // reference.
                manager.database = (manager.openHelper as SQLiteOpenHelper).writableDatabase
                // openCount rises once for each invocation of this kind.
                manager.openCount++
                @Suppress("UNCHECKED_CAST")
                val threads = manager.activeThreads as MutableSet<Thread>
                threads.add(Thread.currentThread())
                val database: SQLiteDatabase = manager.database as SQLiteDatabase
                database
            }.let { provider.wrap(it) }
        }
        14 -> {
            // Returns a new MD5 digest; if the platform lacks the algorithm, the error is wrapped,
            // logged through the holder's resolver, and null is returned.
            try {
                MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                val templateObject = source as TemplateHolder
                val resolver = templateObject.errorHandler as ParseResolver
                val error = IllegalStateException("Storage cannot work with templates!", e)
                resolver.logError(error)
                null
            }
        }
        15 -> {
            val value = source
            // For kind 15 the source is an array, passed to EnumUtils.arrayIterator.
            when (kind) {
                15 -> {
                    @Suppress("UNCHECKED_CAST")
                    val array = value as Array<Any?>
                    EnumUtils.arrayIterator(array)
                }
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    val iterable = value as Iterable<Any?>
                    iterable.iterator()
                }
            }
        }
        16 -> {
            val value = source
            // For kind 16 the source is cast to an Iterable and its iterator is returned.
            when (kind) {
                15 -> {
                    @Suppress("UNCHECKED_CAST")
                    val array = value as Array<Any?>
                    EnumUtils.arrayIterator(array)
                }
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    val iterable = value as Iterable<Any?>
                    iterable.iterator()
                }
            }
        }
        17 -> {
            // Returns the source unchanged.
            source
        }
        18 -> {
            val polymorphicKind = OpenKind.instance
            val serializer = source as PolymorphicSerializer<*>
            // Builds a descriptor named kotlinx.serialization.Polymorphic of the open kind with no
            // element descriptors, then wraps it together with the serializer's base class.
            val descriptor = Descriptors.build("kotlinx.serialization.Polymorphic", polymorphicKind, arrayOf<Descriptor>(), MultiLambda(25, serializer))
            val baseClass = serializer.baseClass
            ContextualDescriptor(descriptor, baseClass)
        }
        19 -> {
            val value = source
            // For kind 19 this hashes the descriptor together with its type parameters.
            when (kind) {
                10 -> {
                    (value as ValueHolder).initialValue
                }
                else -> {
                    val descriptor = value as DescriptorImpl
                    Descriptors.hashOf(descriptor, descriptor.typeParams)
                }
            }
        }
        else -> {
            // !! throws NullPointerException when the connection has no handshake, and each peer
            // certificate must be an X509Certificate or the cast throws ClassCastException.
            val handshake = (source as TlsConnection).handshake!!
            val certificateList = (handshake.peerCertificates() as Iterable<*>).map { it as X509Certificate }
            certificateList
        }
    }
}
