// Stand-in for io.reactivex.s: the screen's upload chain names this type, which RxJava 2.2.21 does
// not have (it looks like a shrinker's name for Observable). Any ObservableSource fits the chain.
package io.reactivex;

public interface s<T> extends ObservableSource<T> {
}
