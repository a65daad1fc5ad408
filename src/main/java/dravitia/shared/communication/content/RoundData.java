/*
 * Serializable value object for one round: round id, round counter and tournament id, set through
 * the constructor or setters and read back through matching getters.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class RoundData implements Serializable {
  private int Rndid;      //setRoundId(..)        getRoundId()
  private int R_counter;   //setCounter(..)        getCounter()
  private int Tid;

  public RoundData() {
  }

  public RoundData(int id, int counter, int tid) {
    this.Rndid = id;
    this.R_counter=counter;
    this.Tid = tid;
  }

  public void setRoundId(int id) {
    this.Rndid = id;
  }
  public void setCounter(int counter) {
    this.R_counter=counter;
  }

  public void setTournamentId(int tid) {
    this.Tid = tid;
  }
  /**
   * Shows only the counter, so a round with counter 3 prints as "Runde: 3" whatever its ids are.
   */
  public String toString(){
     return "Runde: "+getCounter();
  }

  public int getRoundId() {
    return this.Rndid;
  }
  public int getCounter() {
    return this.R_counter;
  }

  public int getTournamentId() {
    return this.Tid;
  }

}
