// Stand-in for the com.game core (the maker's, not to be had): a room and its own thread.
package com.game.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.game.state.StateMachine;
import com.taurus.core.entity.ITObject;

public class Room {

	public Map<Integer, Player> playerMapBySeat = new HashMap<Integer, Player>();

	public Map<Integer, Player> playerMapById = new HashMap<Integer, Player>();

	public int activeSeat;

	public boolean isDestroy;

	public StateMachine stateMachine = new StateMachine(this);

	private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "room");
		t.setDaemon(true);
		return t;
	});

	/** 发给除 exceptPlayerId 外的所有玩家（0：所有人） */
	public void broadCastToClient(int exceptPlayerId, String cmd, ITObject param) {
		for (Player player : playerMapBySeat.values()) {
			if (player.playerid != exceptPlayerId) {
				player.sendEvent(cmd, param);
			}
		}
	}

	/** 服务端事件，通知其他玩家 */
	public void broadCastToServer(int playerId, String cmd, ITObject param) {
		System.out.println("server event " + cmd + " from player " + playerId);
	}

	public void enqueueRunnable(Runnable task) {
		thread.execute(task);
	}
}
