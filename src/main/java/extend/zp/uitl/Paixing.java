/*
 * Tests a win by backtracking over card counts: split picks the lowest card left and tries only
 * groups containing it, and take removes one group, recurses and restores the counts.
 */
package extend.zp.uitl;

import extend.zp.EXPlayer;

public class Paixing {

	/**
	 * 手牌加上这张牌能否全部组成三张一组的牌组，最多剩一对将；坎、偎已成组，不在手牌里
	 */
	public static boolean checkWin(EXPlayer player, int card) {
		int[] count = new int[211];
		for (int c : player.cardInhand) {
			count[c]++;
		}
		count[card]++;
		return split(count, false);
	}

	private static boolean split(int[] count, boolean hasPair) {
		int c = 101;
		while (c < count.length && count[c] == 0) {
			c++;
		}
		if (c == count.length) {
			return true;
		}
		// 最小的牌 c 所在的组：三张相同、顺子、二七十、大小搭（两小一大、一小两大）、一对将
		return take(count, hasPair, c, c, c)
				|| (c % 100 <= 8 && take(count, hasPair, c, c + 1, c + 2))
				|| (c % 100 == 2 && take(count, hasPair, c, c + 5, c + 8))
				|| (c < 200 && (take(count, hasPair, c, c, c + 100) || take(count, hasPair, c, c + 100, c + 100)))
				|| (!hasPair && take(count, true, c, c));
	}

	private static boolean take(int[] count, boolean hasPair, int... cards) {
		boolean ok = true;
		for (int c : cards) {
			// Every card is decremented even after one goes negative, so the restore loop can add
			// each back evenly.
			ok &= --count[c] >= 0;
		}
		ok = ok && split(count, hasPair);
		for (int c : cards) {
			count[c]++;
		}
		return ok;
	}
}
