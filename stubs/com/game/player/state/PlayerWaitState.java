// Stand-in for the com.game core (the maker's, not to be had): waiting for its turn.
package com.game.player.state;

import com.game.data.Player;
import com.game.state.StateBase;

public class PlayerWaitState extends StateBase<Player> {
}
