// Stand-in for Realm's RealmObject: the base class of what the Realm stand-in stores.
package io.realm;

public abstract class RealmObject {
}
