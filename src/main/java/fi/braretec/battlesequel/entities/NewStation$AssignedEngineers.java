package fi.braretec.battlesequel.entities;

/**
 * Each constant holds one engineer count that is shared by every station.
 */
public enum NewStation$AssignedEngineers {
    修理, 武器, 机库;

    /** The engineers. */
    int engis;

    /**
     * Sets the engineers.
     * 
     * @param e
     *            the new engineers
     */
    public final void setEngineers(int e) {
        this.engis = e;
    }

    /**
     * Gets the engineers.
     * 
     * @return the engineers
     */
    public final int getEngineers() {
        return engis;
    }
}
