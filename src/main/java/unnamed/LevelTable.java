/*
 * Maps an experience value to a level index using a table of 100 descending thresholds that ends
 * at 0.
 */
package unnamed;

//级别表
public class LevelTable {
    // 升级表
    static private long[] levelTable = {
            232800, 229000, 225000, 221600, 218000,
            213800, 210600, 206800, 203200, 201100,
            199400, 195900, 195200, 194200, 192500,
            191500, 188500, 185300, 181700, 178200,
            175200, 171900, 168600, 164900, 161600,
            158700, 155400, 152000, 148500, 145500,
            142200, 138800, 134000, 132800, 131700,
            130800, 129900, 128800, 127700, 126600,
            125800, 124700, 123700, 122700, 121800,
            120800, 119800, 118600, 117700, 116600,
            115700, 114700, 113800, 112800, 111700,
            110700, 108300, 107400, 104000, 100100,
            96600, 92800, 89600, 85400, 82100,
            78200, 74900, 71600, 68200, 65200,
            62000, 58700, 55000, 52100, 48700,
            45500, 42100, 40200, 38700, 35600,
            32200, 28700, 23100, 21900, 20200,
            17700, 16800, 15900, 15000, 13800,
            11800, 9800, 7900, 7000, 5900,
            5200, 3700, 2900, 2000, 0,
    };

    /**
     * Returns one less than the first index, scanning from the largest threshold, where experience
     * exceeds that threshold by more than baseLevel, or 99 if none does. The subtraction is done
     * in long, so it cannot overflow. With baseLevel 0 and experience 3000, indexes 0 to 96 fail,
     * index 97 (2900) gives 100, and the result is 96. Experience above 232800 plus baseLevel
     * returns -1.
     */
    static public int lookupLevel(int experience, int baseLevel) {
        int l;
        for (l = 0; l < levelTable.length; ++l) {
            long exp = experience - levelTable[l];
            if (exp > baseLevel) {
                return l - 1;
            }
        }

        return 99;
    }
}
