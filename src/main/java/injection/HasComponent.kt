/*
 * Lets an owner hand out its component, typed as T, through getComponent.
 */
package injection

interface HasComponent<T> {
    fun getComponent(): T
}
