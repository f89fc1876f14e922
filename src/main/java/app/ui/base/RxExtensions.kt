/*
 * Connects RxJava sources to a LoadableState: every binding adds doOnSubscribe to call
 * setLoading(true), then subscribes with one consumer for data and one for errors. No schedulers
 * are applied, so setLoading runs on the thread that calls subscribe, and results arrive on
 * whatever thread the chain emits on. Because an error consumer is always given, a failure goes to
 * setError instead of raising OnErrorNotImplementedException. An Observable's completion is not
 * passed on, and disposing before a result sends nothing to the state.
 */
package app.ui.base

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/*
 * Subscribes an Rx source into a LoadableState: loading is set when the subscription starts, then
 * each value (Unit when a Completable completes) or the error ends it. Screens call this under
 * several names, below; they all behave the same and return the subscription for disposal.
 */

fun <T> Single<T>.subscribeLoadable(state: LoadableState<T>): Disposable =
    doOnSubscribe { state.setLoading(true) }
        .subscribe({ state.setData(it) }, { state.setError(it) })

/**
 * Takes LoadableState<in Unit> so states declared as LoadableState<Unit?> fit as well.
 */
fun Completable.subscribeLoadable(state: LoadableState<in Unit>): Disposable =
    doOnSubscribe { state.setLoading(true) }
        .subscribe({ state.setData(Unit) }, { state.setError(it) })

/**
 * Every emitted item becomes the data; loading ends with the first one.
 */
fun <T> Observable<T>.bindObservable(state: LoadableState<T>): Disposable =
    doOnSubscribe { state.setLoading(true) }
        .subscribe({ state.setData(it) }, { state.setError(it) })

/**
 * Single only; there is no Completable form under this name, so a Completable needs one of the
 * paired names.
 */
fun <T> Single<T>.subscribeSingleLoadable(state: LoadableState<T>): Disposable = subscribeLoadable(state)

/**
 * This name and the next overload on the receiver, so the receiver's static type, Single or
 * Completable, picks the form.
 */
fun <T> Single<T>.subscribeWithState(state: LoadableState<T>): Disposable = subscribeLoadable(state)

fun Completable.subscribeWithState(state: LoadableState<in Unit>): Disposable = subscribeLoadable(state)

fun <T> Single<T>.subscribeTo(state: LoadableState<T>): Disposable = subscribeLoadable(state)

fun Completable.subscribeTo(state: LoadableState<in Unit>): Disposable = subscribeLoadable(state)

fun <T> Single<T>.toSubscription(state: LoadableState<T>): Disposable = subscribeLoadable(state)

fun Completable.toSubscription(state: LoadableState<in Unit>): Disposable = subscribeLoadable(state)

fun <T> Single<T>.subscribeInto(state: LoadableState<T>): Disposable = subscribeLoadable(state)

fun Completable.completeInto(state: LoadableState<in Unit>): Disposable = subscribeLoadable(state)

fun <T> Single<T>.bindSingle(state: LoadableState<T>): Disposable = subscribeLoadable(state)

fun Completable.bindCompletable(state: LoadableState<in Unit>): Disposable = subscribeLoadable(state)

fun <T> Single<T>.bindState(state: LoadableState<T>): Disposable = subscribeLoadable(state)

fun Completable.bindToState(state: LoadableState<in Unit>): Disposable = subscribeLoadable(state)

/**
 * Single only, like the next; a Completable receiver does not compile with either name.
 */
fun <T> Single<T>.bindToAccountState(state: LoadableState<T>): Disposable = subscribeLoadable(state)

fun <T> Single<T>.bindToStatesBatch(state: LoadableState<T>): Disposable = subscribeLoadable(state)

// The same bindings with the source as the first argument. The JVM names keep the two
// bindObservable and bindCompletable forms apart in bytecode.

@JvmName("bindObservableFrom")
fun <T> bindObservable(src: Observable<T>, dst: LoadableState<T>): Disposable = src.bindObservable(dst)

/**
 * Java sees this function as bindCompletableFrom; the name bindCompletable there reaches the
 * extension, which takes the same two arguments.
 */
@JvmName("bindCompletableFrom")
fun bindCompletable(src: Completable, dst: LoadableState<in Unit>): Disposable = src.subscribeLoadable(dst)

/**
 * Source-first forms; from Kotlin they differ from the extensions only in where the source goes.
 */
fun <T> subscribeSingle(single: Single<T>, state: LoadableState<T>): Disposable = single.subscribeLoadable(state)

fun subscribeCompletable(completable: Completable, state: LoadableState<in Unit>): Disposable =
    completable.subscribeLoadable(state)

fun <T> subscribeToState(single: Single<T>, state: LoadableState<T>): Disposable = single.subscribeLoadable(state)

/**
 * The same bindings for callers that name the holder, e.g. RxExtensions.bindLoadable(single, state).
 */
object RxExtensions {

    // These are not @JvmStatic, so Java calls them through RxExtensions.INSTANCE. The top-level
    // functions compile into RxExtensionsKt, so their names do not collide with these.
    fun <T> subscribeWithState(single: Single<T>, state: LoadableState<T>): Disposable =
        single.subscribeLoadable(state)

    fun <T> subscribeToLoadable(single: Single<T>, state: LoadableState<T>): Disposable =
        single.subscribeLoadable(state)

    fun <T> bindLoadable(single: Single<T>, state: LoadableState<T>): Disposable =
        single.subscribeLoadable(state)

    // Shares its name with the top-level subscribeCompletable; Kotlin callers reach this one only
    // through the RxExtensions prefix.
    fun subscribeCompletable(completable: Completable, state: LoadableState<in Unit>): Disposable =
        completable.subscribeLoadable(state)

    fun bindAction(completable: Completable, state: LoadableState<in Unit>): Disposable =
        completable.subscribeLoadable(state)
}
