/*
 * Tests one round against EXRoom and EXGameController. setUp builds a fresh room with three
 * recording players. Each test fixes the deck order, puts a player into a state and checks hands,
 * discards, the codes each seat received, activeSeat and playback. Two tests poll with waitFor for
 * states reached later.
 */
package extend.zp;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

import com.game.Global;
import com.game.player.state.PlayerPauseState;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITObject;

import extend.zp.player.state.EXPlayerDiscardState;
import extend.zp.player.state.EXPlayerDrawState;
import extend.zp.player.state.EXPlayerPreDrawState;
import extend.zp.uitl.Paixing;

public class RoundTest {

	/** 记下发给客户端的命令 */
	static class ClientPlayer extends EXPlayer {
		List<String> cmds = new ArrayList<String>();

		/**
		 * Replaces printing, and broadCastToClient goes through here too, so tests see every code
		 * a seat was sent.
		 */
		public void sendEvent(String cmd, ITObject param) {
			cmds.add(cmd);
		}
	}

	EXRoom room;
	ClientPlayer p1, p2, p3;
	EXGameController ctr;

	/**
	 * Each call makes a new room with an empty deck and rebinds p1 to p3, so tests also call it
	 * mid-way to start over.
	 */
	@Before
	public void setUp() {
		new EXMainServer().onStart();
		ctr = (EXGameController) Global.gameCtr;
		room = new EXRoom();
		p1 = seat(1);
		p2 = seat(2);
		p3 = seat(3);
		room.activeSeat = 1;
	}

	/**
	 * Registers the player in both maps with id equal to seat; answerTip finds tips by id while
	 * turn passing goes by seat.
	 */
	ClientPlayer seat(int i) {
		ClientPlayer player = new ClientPlayer();
		player.playerid = i;
		player.seat = i;
		player.room = room;
		room.playerMapBySeat.put(i, player);
		room.playerMapById.put(i, player);
		return player;
	}

	/**
	 * Copies into an ArrayList because the fixed-size list from asList throws on the remove that
	 * pop makes; the first argument is the top card.
	 */
	void deck(Integer... cards) {
		room.card.cardList = new ArrayList<Integer>(Arrays.asList(cards));
	}

	/**
	 * Polls up to 100 times 50 ms apart, about 5 seconds, then asserts once more so a timeout
	 * fails the test.
	 */
	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(cond.getAsBoolean());
	}

	@Test
	public void dealerFirstCardGoesIntoHand() throws Exception {
		// The dealer's first draw, 105, is expected to go into hand, with code 821 to seat 2 and
		// an ADD_CARD record for seat 1.
		deck(105, 106);
		p1.stateMachine.changeState(Global.getState(EXPlayerPreDrawState.class));
		waitFor(() -> p1.stateMachine.curState instanceof EXPlayerDiscardState);
		assertEquals(Arrays.asList(105), p1.cardInhand);
		assertTrue(p2.cmds.contains("821"));
		assertArrayEquals(new int[] { EXPlayBack.ADD_CARD, 1, 105 }, room.getPlayBack().cmdList.get(0));
	}

	@Test
	public void drawWithNoTipIsThrownAndNextSeatDraws() throws Exception {
		// All hands are empty, so seat 3's 105 wins for nobody and is expected to be thrown; the
		// turn then wraps from 3 to 1.
		deck(105, 106, 107);
		room.activeSeat = 3;
		p3.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
		waitFor(() -> p1.stateMachine.curState instanceof EXPlayerDrawState);
		assertEquals(Arrays.asList(105), p3.outcardList);
		assertTrue(p2.cmds.contains("818"));
		assertEquals(1, room.activeSeat);
	}

	@Test
	public void startGameDealsAndDealerDraws() {
		// 60 of 80 cards are dealt and the dealer's draw takes one more, leaving 19.
		room.startGame();
		assertEquals(20, p3.cardInhand.size());
		assertEquals(19, room.card.getCount());
		assertTrue(p1.stateMachine.curState instanceof EXPlayerPreDrawState);
	}

	@Test
	public void emptyDeckIsLiuju() {
		deck();
		p1.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
		assertTrue(room.liuju);
		assertEquals(1, room.liujuNum);
		assertTrue(p1.cmds.contains("823"));
	}

	@Test
	public void tipPausesDrawerThenPassOrHu() {
		// 二七十：玩家2 手里 102 107，摸到 110 能胡
		p2.cardInhand.addAll(Arrays.asList(102, 107));
		deck(110, 101);
		p1.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
		// Only p2 can win 110, so drawer p1 is expected to pause until p2 answers.
		assertTrue(p1.stateMachine.curState instanceof PlayerPauseState);
		assertTrue(p2.cmds.contains("822"));
		ctr.answerTip(p3, false); // 没有提示，不处理
		assertTrue(p1.outcardList.isEmpty());
		// This last pass empties tipMap, so p1 resumes, throws 110 and the turn moves to seat 2.
		ctr.answerTip(p2, false);
		assertEquals(Arrays.asList(110), p1.outcardList);
		assertEquals(2, room.activeSeat);

		setUp();
		p2.cardInhand.addAll(Arrays.asList(102, 107));
		deck(110, 101);
		p1.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
		ctr.answerTip(p2, true);
		assertEquals(2, room.winner);
		assertTrue(p1.cmds.contains("823"));
		assertTrue(room.tipMap.isEmpty());
	}

	@Test
	public void dealerDiscardsOnlyACardInHand() {
		deck(106);
		p1.cardInhand.addAll(Arrays.asList(101, 105));
		p1.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
		ctr.discard(p1, 109);
		assertEquals(Arrays.asList(101, 105), p1.cardInhand);
		assertTrue(p1.stateMachine.curState instanceof EXPlayerDiscardState);
		ctr.discard(p1, 105);
		assertEquals(Arrays.asList(101), p1.cardInhand);
		assertEquals(Arrays.asList(105), p1.outcardList);
		assertTrue(p2.cmds.contains("818"));
		assertTrue(p1.stateMachine.curState instanceof PlayerWaitState);
		assertEquals(2, room.activeSeat);
		assertTrue(p2.stateMachine.curState instanceof EXPlayerDrawState);
	}

	int draw(ClientPlayer player, Integer... cards) {
		deck(cards);
		// Calls enter directly, bypassing changeState, so curState and lastState stay as they
		// were.
		Global.getState(EXPlayerDrawState.class).enter(player);
		return player.drawCard;
	}

	@Test
	public void drawStrategy() {
		// 白名单玩家，概率100：摸到对自己有利的牌（碰）
		p1.cardInhand.addAll(Arrays.asList(105, 105, 109));
		p1.black_white_status = 2;
		p1.black_white_rate = 100;
		assertEquals(105, draw(p1, 101, 103, 105, 107));
		assertEquals(Arrays.asList(107, 101, 103), room.card.cardList);

		// 黑名单玩家，概率100：跳过对自己有利的牌
		setUp();
		p1.cardInhand.addAll(Arrays.asList(105, 105, 109));
		p1.black_white_status = 1;
		p1.black_white_rate = 100;
		assertEquals(101, draw(p1, 105, 101));

		// 房间白名单：摸到对其他白名单玩家有利的牌
		setUp();
		room.white_list = true;
		p2.is_white = true;
		p2.cardInhand.addAll(Arrays.asList(105, 105, 109));
		assertEquals(105, draw(p1, 101, 105, 103));

		// 房主座位：从牌堆底摸，非白名单玩家能胡的牌放回
		setUp();
		room.white_list = true;
		room.adminSeat = 1;
		p2.cardInhand.addAll(Arrays.asList(102, 107));
		// The bottom card 110 completes p2's 102 107, so it is expected to go back, and the next
		// bottom card, 103, is drawn.
		assertEquals(103, draw(p1, 101, 103, 110));
	}

	static boolean win(int card, Integer... hand) {
		EXPlayer player = new EXPlayer();
		player.cardInhand.addAll(Arrays.asList(hand));
		return Paixing.checkWin(player, card);
	}

	@Test
	public void checkWinGroups() {
		assertTrue(win(105, 103, 104)); // 顺子
		assertTrue(win(110, 102, 107)); // 二七十
		assertFalse(win(109, 101, 106)); // 一六九不是二七十
		assertTrue(win(205, 105, 105)); // 两小一大
		assertTrue(win(105, 205, 205)); // 一小两大
		assertTrue(win(109, 109, 109)); // 三张相同
		assertTrue(win(108, 101, 102, 103, 108)); // 一对将
		// 105 fits the run 103 104 105, leaving pairs 101 101 and 108 108, but only one pair may
		// stay.
		assertFalse(win(105, 101, 101, 108, 108, 103, 104)); // 两对
		// 101 102 104 has no group holding 101, so split fails on its first card.
		assertFalse(win(104, 101, 102)); // 拆不开
	}
}
