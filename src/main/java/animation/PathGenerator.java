/*
 * Builds non-overlapping routes of adjacent cells on a square grid by random depth-first search
 * with backtracking. generateRoutes places each route at a random free start, grows it with
 * growRoute to a fixed cell count, then tries to extend each route from its end with
 * growLongestRoute toward a larger total. The two growers share grid and only step onto cells
 * holding 0. When no start cell is left, or too many starts fail in a row, the whole generation
 * starts over.
 */
package animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.GridPoint;

public class PathGenerator {
    /**
     * Cell owner indexed [x][y]: 0 when free, otherwise the id of the route on it, counting from
     * 1.
     */
    public int[][] grid;
    public int [][] failGrid; //失败点 1为失败点，0为未判断的点
    public int size;
    public List<GridPoint> path;           //当前路线
    public List<List<GridPoint>> allPaths;     //所有路线
    /**
     * Largest cell count reached during the current growLongestRoute search; it is reset to 0
     * before each route is extended.
     */
    public int maxLength;

    /***
     * 去除指定id的路线
     */
    public final void eraseRoute(int id) {
        // Clears only cells holding id; free cells and cells of other routes are left unchanged.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (grid[i][j] == id) {
                    grid[i][j] = 0;
                }
            }
        }
    }

    public List<List<GridPoint>> generateRoutes(int routeCount, int routeLenLimit, int totalLenLimit,int sizeParas) {
        size=sizeParas;
        grid = new int[size][size];
        failGrid = new int[size][size];
        allPaths = new ArrayList<>();

        int failedTrials = 0;
        for (int routeId = 1; routeId <= routeCount; routeId++) {
            // Start cell must be free and not already proven a dead start; if none remain, the
            // generation begins again.
            boolean startLeft = false;
            for (int i = 0; i < size * size; i++) {
                if (failGrid[i / size][i % size] == 0 && grid[i / size][i % size] == 0) startLeft = true;
            }
            if (!startLeft) {
                return generateRoutes(routeCount, routeLenLimit, totalLenLimit, sizeParas);
            }
            Random rd = new Random();
            // 随机选择一个新的起点
            int r, c;
            for (;;) {
                r = rd.nextInt(size);
                c = rd.nextInt(size);

                //未判断的点且不在任何路线上
                if(failGrid[r][c]==0 && grid[r][c]==0) {
                    break;
                }
            }

            // 标记路径
            grid[r][c] = routeId;
            // 初始化路线
            path = new ArrayList<>();
            GridPoint gp = new GridPoint(r, c);
            gp.id = path.size();
            path.add(gp);

            // A route needs routeLenLimit cells. With a limit of 3, the start is at length 0 and
            // cells are added at lengths 1 and 2; at length 2, 2 + 1 >= 3 stops the search with 3
            // cells.
            if (growRoute(routeId, r, c, 0, routeLenLimit)) {
                // 如果成功，保存当前路径
                allPaths.add(path);
                failedTrials = 0;   //失败的次数数
            } else {
                // 如果失败，标记当前点为失败点

                // 回溯
                eraseRoute(routeId);

                // Marking the start in failGrid keeps it out of later start picks in this
                // generation; growRoute has already cleared the cells it added, and eraseRoute
                // clears the start.
                failGrid[r][c] = 1; //失败点
                routeId--;    //路线数回退一位
                // failedTrials counts consecutive failed starts and resets on each success; the
                // sixteenth failure in a row starts everything over with fresh grids.
                failedTrials++;

                // 重置失败点
                if(failedTrials>15) {
                    System.out.println("=====================路线生成失败！！！！");
                    return generateRoutes(routeCount, routeLenLimit, totalLenLimit,sizeParas);
                }
            }
        }

        // 最终优化调整路线长度
        for (int routeId = 1; routeId <= allPaths.size(); routeId++) {
            // The stored list is extended in place, so a successful extension needs no copy back.
            List<GridPoint> longestPath = allPaths.get(routeId - 1);

            // 如果路线不符合要求 清空路径
            List<GridPoint> targetPath = new ArrayList<>();
            maxLength = 0;
            int length = longestPath.size()-1;
            // On failure, longestPath is back to its original cells and targetPath holds the
            // longest route found, which is stored instead. Erasing the route and then re-marking
            // the cells of targetPath makes grid match the stored route.
            if (!growLongestRoute(longestPath, targetPath, routeId,
                    longestPath.get(longestPath.size()-1).x,
                    longestPath.get(longestPath.size()-1).y,
                    length, totalLenLimit)) {
                //存回
                allPaths.set(routeId - 1, targetPath);

                // 回溯
                eraseRoute(routeId);

                // 更新路线
                for (GridPoint point : targetPath) {
                    grid[point.x][point.y] = routeId;
                }
            }
        }

        return allPaths;
    }

    /**
     * Extends path from (x, y) until it holds lenLimit cells, marking each new cell with routeId.
     * At a dead end the last cell is unmarked and removed, and the next direction is tried; the
     * method returns false only when no sequence of moves from here reaches the limit.
     */
    public final boolean growRoute(int routeId, int x, int y, int length, int lenLimit) {
        // 停止条件
        if (length + 1 >= lenLimit) return true;

        Random rd = new Random();
        // Starts at a random direction and rotates through all four: 0 is y-1, 1 is x+1, 2 is y+1
        // and 3 is x-1. Starting at 3, the order tried is 3, 0, 1, 2.
        int direction = rd.nextInt(4);
        for (int i = 0; i < 4; i++) {
            int nx = -1, ny = -1;
            switch (direction % 4) {
                case 0:
                    if (y > 0 && grid[x][y - 1] == 0) {
                        nx = x;
                        ny = y - 1;
                    }
                    break;
                case 1:
                    if (x < size - 1 && grid[x + 1][y] == 0) {
                        nx = x + 1;
                        ny = y;
                    }
                    break;
                case 2:
                    if (y < size - 1 && grid[x][y + 1] == 0) {
                        nx = x;
                        ny = y + 1;
                    }
                    break;
                case 3:
                    if (x > 0 && grid[x - 1][y] == 0) {
                        nx = x - 1;
                        ny = y;
                    }
                    break;
            }

            if (nx >= 0 && ny >= 0) {
                grid[nx][ny] = routeId;
                GridPoint gp = new GridPoint(nx, ny);
                gp.id = path.size();
                path.add(gp);

                if (growRoute(routeId, nx, ny, length + 1, lenLimit)) {
                    return true;
                }

                grid[nx][ny] = 0;
                path.remove(gp);
            }

            direction++;
        }

        return false;
    }

    /***
     * 延长路线，取最长路径代替原来的路径
     */
    public final boolean growLongestRoute(List<GridPoint> longPath, List<GridPoint> targetPath, int id, int x, int y, int length, int lenLimit) {
        //停止条件
        if (length+1 >= lenLimit) return true;

        //更新最长长度
        if(length+1>maxLength) {
            maxLength = length+1;
        }

        // Runs the same search as growRoute, but on longPath toward lenLimit, and records the
        // deepest cell count reached in maxLength.
        Random rd = new Random();
        int direction = rd.nextInt(4);
        for (int i = 0; i < 4; i++) {
            int nx = -1, ny = -1;
            switch (direction % 4) {
                case 0:
                    if (y > 0 && grid[x][y - 1] == 0) {
                        nx = x;
                        ny = y - 1;
                    }
                    break;
                case 1:
                    if (x < size - 1 && grid[x + 1][y] == 0) {
                        nx = x + 1;
                        ny = y;
                    }
                    break;
                case 2:
                    if (y < size - 1 && grid[x][y + 1] == 0) {
                        nx = x;
                        ny = y + 1;
                    }
                    break;
                case 3:
                    if (x > 0 && grid[x - 1][y] == 0) {
                        nx = x - 1;
                        ny = y;
                    }
                    break;
            }

            if (nx >= 0 && ny >= 0) {
                grid[nx][ny] = id;
                GridPoint gp = new GridPoint(nx, ny);
                gp.id = longPath.size();
                longPath.add(gp);

                if (growLongestRoute(longPath, targetPath, id, nx, ny, length+1, lenLimit)) {
                    return true;
                }

                grid[nx][ny] = 0;
                longPath.remove(gp);
            }

            direction++;
        }

        System.out.println(id + "路线，tmpMax：" + maxLength + ", len:"+(length+1));
        // Only a call whose cell count equals the deepest seen copies its route into targetPath.
        // The copy is made point by point, so later backtracking on longPath does not change it.
        if (maxLength == (length+1)) {
            targetPath.clear();
            for (GridPoint point : longPath) {
                GridPoint gp = new GridPoint(point.x, point.y);
                gp.id = point.id;
                targetPath.add(gp);
            }
        }

        return false;
    }
}
