/**
 * Silent fallback player whose playTone does nothing unless a subclass overrides it.
 */
public class TonePlayer {

    public TonePlayer() {

    }

		public void playTone(int pitch, int duration){
			
		}

}
