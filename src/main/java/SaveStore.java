/*
 * Keeps the player's lives, score, gifts and five gift flags, and stores them in the record store
 * "Game"; the best won level goes in a separate store "Win". Each save deletes its store, reopens
 * it and adds one record, so loads read record 1. The game record is a 40-character string of
 * eight fields, each right-aligned in 5 characters; the win record is one 3-character field. Loads
 * parse those fixed slices back and return the score or the level, or 0 when the store is empty or
 * a step throws.
 */
import javax.microedition.rms.RecordStore;

public final class SaveStore  {

            /**
             * Handle for whichever store was opened last; shared by both stores and null until an
             * open succeeds.
             */
            private RecordStore recordstore = null;

            //score membership values
            public int lives = 2;
            public int score = 0;
            public int gifts = 0;
            public boolean flagOne = false; //one , two three gift get flag
            public boolean flagTwo = false;
            public boolean flagThree = false;
            public boolean flagFour = false;
            public boolean flagFive = false;

            public SaveStore(){
            }

            /**
             * Restores the starting values (2 lives, zero counts, all flags off) and removes the
             * saved game record.
             */
            public final void reset(){

             this.lives = 2;
             this.score = 0;
             this.gifts = 0;
             this.flagOne = false;
             this.flagTwo = false;
             this.flagThree = false;
             this.flagFour = false;
             this.flagFive = false;

            deleteGameRecord();

            }
        public final void deleteGameRecord(){
           try {
               // Deleting a store that doesn't exist throws RecordStoreNotFoundException; the
               // empty catch treats that the same as a successful delete.
               RecordStore.deleteRecordStore("Game");
           } catch(final Exception e) {
           }
       }

        public final void saveGame(GameCanvas game){
            lives = game.lives;
            score = game.score;
            gifts = game.gifts;

            flagOne = game.giftOne;
            flagTwo = game.giftTwo;
            flagThree = game.giftThree;
            flagFour = game.giftFour;
            flagFive = game.giftFive;

            // Builds the fixed layout: lives at 0-5, score at 5-10, gifts at 10-15, then the five
            // flags as "1" or "0" in 15-20 through 35-40; for example 2 lives become four spaces
            // followed by 2.
            String scoreString = "";
            scoreString += this.padInt(lives,5);
            scoreString += this.padInt(score,5);
            scoreString += this.padInt(gifts,5);
            scoreString += this.padString( (flagOne?"1":"0"),5);
            scoreString += this.padString( (flagTwo?"1":"0"),5);
            scoreString += this.padString( (flagThree?"1":"0"),5);
            scoreString += this.padString( (flagFour?"1":"0"),5);
            scoreString += this.padString( (flagFive?"1":"0"),5);

            // loadGame decodes with new String(data, ...), so the same default encoding is used in
            // both directions.
            byte data[] = scoreString.getBytes();
            try {
            // Removing the old store first keeps exactly one record in it, which lets loadGame
            // read id 1.
            RecordStore.deleteRecordStore("Game");
            } catch (Exception err) {

            }
            try {
              this.openGameStore();
                recordstore.addRecord(data, 0, data.length);
                recordstore.closeRecordStore();

            } catch (Exception error) {
                // The close is attempted again here so that a failed add doesn't leave the store
                // open.
                try {
                    recordstore.closeRecordStore();
                } catch (Exception err2) {
                }
            }
        }

        public final void saveWinLevel(int level) {
            // Only a higher level replaces the stored one, and equal or lower values are ignored;
            // with 0 stored, saving 3 writes two spaces followed by 3.
            if (loadWinLevel()>=level) {

            } else {
                String scoreString = this.padInt(level,3);
                byte data[] = scoreString.getBytes();
                try {
                RecordStore.deleteRecordStore("Win");
                } catch (Exception err) {

                }
                try {
                  this.openWinStore();
                    recordstore.addRecord(data, 0, data.length);
                    recordstore.closeRecordStore();
                } catch (Exception error) {
                    try {
                        recordstore.closeRecordStore();
                    } catch (Exception err2) {
                    }
                }
            }
        }

        public final int loadGame(){
			int l = 0;
        	try {
        		this.openGameStore();
        		// openGameStore creates the store when it is missing, so a store with no records
        		// means no save, and 0 is returned.
        		if(recordstore.getNumRecords() ==0) {
        			System.out.println("rms no record");
        			recordstore.closeRecordStore();
	        		return 0;
        		}
                int id = 1;

                byte[] data = recordstore.getRecord(id);

                String scoreString = new String(data,0,data.length);
                // Each slice is trimmed before parsing; "    2" gives 2.
                lives = Integer.parseInt(scoreString.substring(0,5).trim());
                score = Integer.parseInt(scoreString.substring(5,10).trim());
                gifts = Integer.parseInt(scoreString.substring(10,15).trim());
                flagOne = (scoreString.substring(15,20).trim().equals("1"));
                flagTwo = (scoreString.substring(20,25).trim().equals("1"));
                flagThree = (scoreString.substring(25,30).trim().equals("1"));
                flagFour = (scoreString.substring(30,35).trim().equals("1"));
                flagFive = (scoreString.substring(35,40).trim().equals("1"));

                recordstore.closeRecordStore();
                // Returns the score rather than a found flag; the other values are left in this
                // object's fields for callers to read.
                return score;
        	} catch (Exception err) {
        		System.out.println("Error get rms record:" + err + "[" + l + "]");
        		try {
	        		recordstore.closeRecordStore();
        		} catch (Exception err2) {
        		}
        	}
        	 return 0;
        }

        public final int loadWinLevel() {
        	try {
        		this.openWinStore();
        		if(recordstore.getNumRecords() ==0) {
        			System.out.println("rms no record");
        			recordstore.closeRecordStore();
	        		return 0;
        		}
                int id = 1;

                byte[] data = recordstore.getRecord(id);

                String scoreString = new String(data,0,data.length);
                // Only the first 3 characters are read, matching padInt(level, 3) in saveWinLevel.
                int winLevel = Integer.parseInt(scoreString.substring(0,3).trim());
                recordstore.closeRecordStore();
                return winLevel;
        	} catch (Exception err) {

        		try {
	        		recordstore.closeRecordStore();
        		} catch (Exception err2) {
        		}
        	}

        	 return 0;
        }

        /**
         * Opens "Game", creating it when missing; a failure is swallowed and leaves recordstore
         * unchanged, so the caller's next call on it fails into the caller's own catch.
         */
        private void openGameStore(){
        	 try {
         		recordstore = RecordStore.openRecordStore("Game", true);

        	 } catch (Exception error) {

        	 }
        }

        private void openWinStore() {
        	 try {
         	    recordstore = RecordStore.openRecordStore("Win", true);
        	 } catch (Exception error) {

        	 }
        }


        /**
         * Right-aligns the decimal text in length characters; padInt(42, 5) gives three spaces
         * followed by 42. Text longer than length is returned unpadded, and only a log line is
         * written.
         */
        private String padInt(int i,int length) {
            String scoreString = "" + i+ "";
            if ( scoreString.length() > length ){
                System.out.println("Error Right, length is exist margin.");
                return scoreString;
            }
            int spLen = length - scoreString.length();

            return this.spaces(spLen) + scoreString;
        }

        private String padString(String str,int length) {
            if ( str.length() > length ){
                System.out.println("Error Right, length is exist margin.");
                return str;
            }
            int spLen = length - str.length();

            return this.spaces(spLen) + str;
        }

        /**
         * Builds the padding by repeated concatenation; a length of 0 or less adds no spaces.
         */
        private String spaces(int length) {
            String s = "";
            for ( int i = 0; i < length; i++ ) {
                s += " ";
            }
            return s;
        }

}
