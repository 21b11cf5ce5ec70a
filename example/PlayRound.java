/*
 * Drives one round without real clients: starts the extension, seats three players with ids and
 * seats 1 to 3, and queues startGame on the room's executor. The main thread then re-queues a
 * client task every 200 ms onto that same single thread. There the task discards the dealer's
 * first card when the dealer must discard, and answers each tip with hu, until the round ends.
 */
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.game.Global;

import extend.zp.EXGameController;
import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.player.state.EXPlayerDiscardState;

/** 做主机的那部分：启动扩展，三个玩家入座开一局，替客户端出牌、回答提示，直到本局结束 */
public class PlayRound {

	public static void main(String[] args) throws InterruptedException {
		new EXMainServer().onStart();
		final EXGameController ctr = (EXGameController) Global.gameCtr;
		final EXRoom room = new EXRoom();
		for (int i = 1; i <= 3; i++) {
			EXPlayer player = new EXPlayer();
			player.playerid = i;
			player.seat = i;
			player.room = room;
			room.playerMapBySeat.put(i, player);
			room.playerMapById.put(i, player);
		}
		room.activeSeat = 1;
		room.enqueueRunnable(room::startGame);

		final EXPlayer dealer = (EXPlayer) room.playerMapBySeat.get(1);
		final CountDownLatch end = new CountDownLatch(1);
		Runnable client = () -> {
			if (room.liuju || room.winner != 0) {
				end.countDown();
				return;
			}
			if (dealer.stateMachine.curState instanceof EXPlayerDiscardState) {
				ctr.discard(dealer, dealer.cardInhand.get(0));
			}
			// Copies the keys first because a hu answer clears tipMap while this loop is still
			// running.
			for (int playerid : room.tipMap.keySet().toArray(new Integer[0])) {
				ctr.answerTip((EXPlayer) room.playerMapById.get(playerid), true);
			}
		};
		while (!end.await(200, TimeUnit.MILLISECONDS)) {
			room.enqueueRunnable(client);
		}
	}
}
