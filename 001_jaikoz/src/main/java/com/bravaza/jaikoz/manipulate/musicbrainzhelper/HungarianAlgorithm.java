/*
 * Finds the cheapest one-to-one matching of rows to columns with the shortest augmenting path form
 * of the Hungarian method. It works on row potentials u and column potentials v over 1-based
 * arrays, where index 0 of the column arrays is a spare slot that holds the row being placed. Each
 * outer pass places one more row and reroutes earlier rows along the cheapest path it finds.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Minimum cost assignment (Hungarian method with row and column potentials).
 */
public class HungarianAlgorithm
{
    /**
     * @param cost matrix of costs, rows are assigned to columns
     * @return one [row, column] pair for each row (or each column when there are fewer columns), in row order,
     * so that the sum of the costs of the pairs is the lowest possible
     */
    public int[][] computeAssignments(float[][] cost)
    {
        int rows = cost.length;
        // An empty matrix gives n = 0, so no passes run and an empty array is returned.
        int cols = rows == 0 ? 0 : cost[0].length;
        // The search needs n <= m so that every placed row can reach a free column, so a 3x2
        // matrix is solved as 2x3 by reading cost[j][i] instead of cost[i][j].
        boolean transposed = rows > cols;
        int n = transposed ? cols : rows;
        int m = transposed ? rows : cols;

        double[] u = new double[n + 1];
        double[] v = new double[m + 1];
        int[] rowOfCol = new int[m + 1];
        int[] way = new int[m + 1];
        for (int i = 1; i <= n; i++)
        {
            // Parking row i in column 0 makes it the root of this pass's search tree.
            rowOfCol[0] = i;
            int col0 = 0;
            double[] minv = new double[m + 1];
            boolean[] used = new boolean[m + 1];
            java.util.Arrays.fill(minv, Double.POSITIVE_INFINITY);
            do
            {
                used[col0] = true;
                int row0 = rowOfCol[col0];
                double delta = Double.POSITIVE_INFINITY;
                int col1 = 0;
                for (int j = 1; j <= m; j++)
                {
                    if (!used[j])
                    {
                        // Reduced cost of linking row0 to column j under the current potentials;
                        // minv[j] keeps the cheapest such link seen this pass and way[j] the
                        // column it came from.
                        double c = (transposed ? cost[j - 1][row0 - 1] : cost[row0 - 1][j - 1]) - u[row0] - v[j];
                        if (c < minv[j])
                        {
                            minv[j] = c;
                            way[j] = col0;
                        }
                        if (minv[j] < delta)
                        {
                            delta = minv[j];
                            col1 = j;
                        }
                    }
                }
                // Raising u and lowering v by delta for tree columns leaves reduced costs inside
                // the tree unchanged and brings col1 down to zero reduced cost.
                for (int j = 0; j <= m; j++)
                {
                    if (used[j])
                    {
                        u[rowOfCol[j]] += delta;
                        v[j] -= delta;
                    }
                    else
                    {
                        minv[j] -= delta;
                    }
                }
                col0 = col1;
            }
            while (rowOfCol[col0] != 0);
            // Walks back along way[] from the free column, moving each row on the path one column
            // along, so the matching grows by one.
            do
            {
                int col1 = way[col0];
                rowOfCol[col0] = rowOfCol[col1];
                col0 = col1;
            }
            while (col0 != 0);
        }

        int[][] assignments = new int[n][];
        int[] colOfRow = new int[n + 1];
        for (int j = 1; j <= m; j++)
        {
            if (rowOfCol[j] != 0)
            {
                colOfRow[rowOfCol[j]] = j;
            }
        }
        // Here j runs over original rows, so each pair is written back as [original row, original
        // column] and the pairs come out in original row order.
        if (transposed)
        {
            int k = 0;
            for (int j = 1; j <= m; j++)
            {
                if (rowOfCol[j] != 0)
                {
                    assignments[k++] = new int[]{j - 1, rowOfCol[j] - 1};
                }
            }
        }
        else
        {
            for (int i = 1; i <= n; i++)
            {
                assignments[i - 1] = new int[]{i - 1, colOfRow[i] - 1};
            }
        }
        return assignments;
    }
}
