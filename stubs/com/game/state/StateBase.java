// Stand-in for the com.game core (the maker's, not to be had): a state of a player or a room.
package com.game.state;

public class StateBase<T> {

	public void enter(T owner) {
	}

	public void toNextState(T owner) {
	}
}
