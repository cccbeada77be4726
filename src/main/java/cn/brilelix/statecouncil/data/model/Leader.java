/*
 * Realm-stored leader row with an info id, a name, a type id and a position; LeaderServer reads
 * and replaces the stored set. position has a getter but no setter, so a Leader built and filled
 * through setters keeps it null.
 */
package cn.brilelix.statecouncil.data.model;

import io.realm.RealmObject;

public class Leader extends RealmObject {
    private int leaderInfoId;
    private String name;
    private int typeId;
    private String position;

    public int getLeaderInfoId() {
        return leaderInfoId;
    }

    public void setLeaderInfoId(int leaderInfoId) {
        this.leaderInfoId = leaderInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getPosition() {
        return position;
    }
}
