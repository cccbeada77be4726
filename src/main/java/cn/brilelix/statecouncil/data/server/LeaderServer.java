/*
 * Holds one Realm instance for reading and replacing the stored Leader rows, each write in its own
 * transaction; closeRealm ends its use.
 */
package cn.brilelix.statecouncil.data.server;

import cn.brilelix.statecouncil.data.model.Leader;

import java.util.List;

import io.realm.Realm;

public class LeaderServer {
    private Realm realm = Realm.getDefaultInstance();

    public List<Leader> queryLeadersFromRealm() {
        return realm.where(Leader.class).findAll();
    }

    public void deleLeadersFromRealm() {
        realm.beginTransaction();
        realm.delete(Leader.class);
        realm.commitTransaction();
    }

    /**
     * Appends to what is stored, so replacing the set needs deleLeadersFromRealm first.
     */
    public void addLeadersToRealms(List<Leader> leaders) {
        realm.beginTransaction();
        realm.copyToRealm(leaders);
        realm.commitTransaction();
    }

    public void closeRealm() {
        realm.close();
    }
}
