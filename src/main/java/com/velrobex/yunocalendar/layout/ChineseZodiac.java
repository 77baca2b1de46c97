/*
 * Maps a Gregorian year to one of the twelve zodiac animals and gives each animal an English and a
 * Chinese display name. getAnimal turns the year into an index from 0 to 11, fromIndex finds the
 * constant with that stored index, and the name methods branch on that same index.
 */
package com.velrobex.yunocalendar.layout;

public class ChineseZodiac {

    /**
     * The expression is (year + 8) mod 12 written out by hand: 2020 gives 2028 - 169*12 = 0, RAT,
     * and 2024 gives 2032 - 2028 = 4, DRAGON. When year + 8 is negative, integer division
     * truncates toward zero, the result is negative, and fromIndex falls back to RAT.
     */
    public static ZodiacAnimal getAnimal(int year){
        return ZodiacAnimal.fromIndex((year+8)-(((year+8)/12)*12));
    }


    public enum ZodiacAnimal {
        //TODO: translate zodiac animal names
        RAT(0), OX(1), TIGER(2), RABBIT(3), DRAGON(4), SNAKE(5), HORSE(6), SHEEP(7), MONKEY(8), ROOSTER(9), DOG(10), PIG(11);

        /**
         * Position in the twelve-year cycle, 0 for RAT through 11 for PIG; getAnimal's arithmetic
         * depends on this numbering.
         */
        private final int index;

        private ZodiacAnimal(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Linear search over values(); any index outside 0 to 11 yields RAT rather than null or an
         * exception.
         */
        public static ZodiacAnimal fromIndex(int index){
            for(ZodiacAnimal zodiacAnimal : ZodiacAnimal.values()){
                if (zodiacAnimal.getIndex() == index){
                    return zodiacAnimal;
                }
            }
            return ZodiacAnimal.RAT;
        }

        /**
         * The SHEEP constant is shown as "Goat", and the final else covers PIG, so every constant
         * gets a name.
         */
        public String getEnglishName(){
            String englishName = "";

            if (this.index == RAT.index){
                englishName += "Rat";
            } else if (this.index == OX.index){
                englishName += "Ox";
            } else if (this.index == TIGER.index){
                englishName += "Tiger";
            } else if (this.index == RABBIT.index){
                englishName += "Rabbit";
            } else if (this.index == DRAGON.index){
                englishName += "Dragon";
            } else if (this.index == SNAKE.index){
                englishName += "Snake";
            } else if (this.index == HORSE.index){
                englishName += "Horse";
            } else if (this.index == SHEEP.index){
            englishName += "Goat";
            } else if (this.index == MONKEY.index){
            englishName += "Monkey";
            } else if (this.index == ROOSTER.index){
            englishName += "Rooster";
            } else if (this.index == DOG.index){
            englishName += "Dog";
            } else {
            englishName += "Pig";
            }

            return englishName;
        }

        /**
         * Same branch order as getEnglishName, with the final else again covering PIG.
         */
        public String getChineseName(){
            String chineseName = "";

            if (this.index == RAT.index){
                chineseName += "鼠";
            } else if (this.index == OX.index){
                chineseName += "牛";
            } else if (this.index == TIGER.index){
                chineseName += "虎";
            } else if (this.index == RABBIT.index){
                chineseName += "兔";
            } else if (this.index == DRAGON.index){
                chineseName += "龍";
            } else if (this.index == SNAKE.index){
                chineseName += "蛇";
            } else if (this.index == HORSE.index){
                chineseName += "馬";
            } else if (this.index == SHEEP.index){
                chineseName += "羊";
            } else if (this.index == MONKEY.index){
                chineseName += "猴";
            } else if (this.index == ROOSTER.index){
                chineseName += "雞";
            } else if (this.index == DOG.index){
                chineseName += "狗";
            } else {
                chineseName += "豬";
            }

            return chineseName;
        }
    }
}
