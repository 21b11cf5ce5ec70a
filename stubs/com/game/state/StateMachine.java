// Stand-in for the com.game core (the maker's, not to be had): the state machine of a player or a room.
package com.game.state;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class StateMachine {

	private final Object owner;

	public StateBase curState;

	public StateBase lastState;

	public StateMachine(Object owner) {
		this.owner = owner;
	}

	public void changeState(StateBase state) {
		lastState = curState;
		curState = state;
		state.enter(owner);
	}

	public void toNextState() {
		curState.toNextState(owner);
	}
}
