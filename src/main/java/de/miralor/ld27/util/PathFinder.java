package de.miralor.ld27.util;

import de.miralor.ld27.Level;

import java.util.Arrays;
import java.util.PriorityQueue;

/**
 * A* search over the level's tiles. A step costs its length (1, or about 1.41 diagonally) plus
 * the level's cost of the tile entered. Diagonal steps never cut the corner of a blocked tile.
 */
public class PathFinder {

	private Level level;
	private int maxSearchDistance;
	private boolean allowDiagMovement;

	private static class Node implements Comparable<Node> {
		int x, y, depth;
		float cost, heuristic;
		Node parent;

		public int compareTo(Node other) {
			return Float.compare(cost + heuristic, other.cost + other.heuristic);
		}
	}

	public PathFinder(Level level, int maxSearchDistance, boolean allowDiagMovement) {
		this.level = level;
		this.maxSearchDistance = maxSearchDistance;
		this.allowDiagMovement = allowDiagMovement;
	}

	/**
	 * Returns the steps from the start tile to the target tile, both included, or null when the
	 * target is blocked or lies more than maxSearchDistance steps away.
	 */
	public Path findPath(int sx, int sy, int tx, int ty) {
		int width = level.getWidth();
		int height = level.getHeight();
		if (!inside(tx, ty, width, height) || level.isBlocked(tx, ty)) return null;

		float[] best = new float[width * height];
		Arrays.fill(best, Float.MAX_VALUE);
		PriorityQueue<Node> open = new PriorityQueue<Node>();
		Node start = new Node();
		start.x = sx;
		start.y = sy;
		start.heuristic = distance(sx, sy, tx, ty);
		open.add(start);
		if (inside(sx, sy, width, height)) best[sy * width + sx] = 0;

		while (!open.isEmpty()) {
			Node current = open.poll();
			if (current.x == tx && current.y == ty) {
				Path path = new Path();
				for (Node node = current; node != null; node = node.parent) {
					path.prependStep(node.x, node.y);
				}
				return path;
			}
			if (current.depth >= maxSearchDistance) continue;

			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					if (dx == 0 && dy == 0) continue;
					int x = current.x + dx;
					int y = current.y + dy;
					if (!inside(x, y, width, height) || level.isBlocked(x, y)) continue;
					if (dx != 0 && dy != 0) {
						if (!allowDiagMovement) continue;
						if (level.isBlocked(current.x + dx, current.y) || level.isBlocked(current.x, current.y + dy)) continue;
					}
					float cost = current.cost + distance(0, 0, dx, dy) + level.getCost(x, y);
					if (cost >= best[y * width + x]) continue;
					best[y * width + x] = cost;
					Node node = new Node();
					node.x = x;
					node.y = y;
					node.depth = current.depth + 1;
					node.cost = cost;
					node.heuristic = distance(x, y, tx, ty);
					node.parent = current;
					open.add(node);
				}
			}
		}
		return null;
	}

	private boolean inside(int x, int y, int width, int height) {
		return x >= 0 && y >= 0 && x < width && y < height;
	}

	private float distance(int ax, int ay, int bx, int by) {
		return (float) Math.sqrt((bx - ax) * (bx - ax) + (by - ay) * (by - ay));
	}

}
