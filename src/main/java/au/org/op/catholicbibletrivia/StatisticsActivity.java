/*
 * Shows the player's trivia record per category on a screen of progress bars and score texts.
 * onCreate reads correct and wrong counters from a UserRepository, turns each category and the
 * overall sum into a score out of 500, and colours each bar red, orange or green by that score. It
 * then writes "correct / total" texts and starts a background thread that posts small steps
 * through a Handler, so the bars fill up on the UI thread. A reset button asks for confirmation,
 * zeroes all twelve counters and closes the screen.
 */
package au.org.op.catholicbibletrivia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.trivia.user.UserRepository;

public class StatisticsActivity extends Activity {

	/**
	 * Correct counts for the six rows, filled once in onCreate; each row reads a differently named
	 * repository counter (bible from battles, history from characters, liturgy from general,
	 * saints from locations, theology from prophecy, arts from art).
	 */
	public int bibleCorrect, historyCorrect, liturgyCorrect, saintsCorrect, theologyCorrect, artsCorrect;
	public int bibleTotal, historyTotal, liturgyTotal, saintsTotal, theologyTotal, artsTotal;
	/**
	 * Despite the names these hold scores on a 0 to 500 scale matching the bars' maximum, not 0 to
	 * 100 percentages; the animation thread reads them as its stop points.
	 */
	public int biblePercent, historyPercent, liturgyPercent, saintsPercent, theologyPercent, artsPercent, totalPercent;
	public ProgressBar bibleProgressBar, historyProgressBar, liturgyProgressBar, saintsProgressBar, theologyProgressBar, artsProgressBar, totalProgressBar;
	/**
	 * Built during field initialisation, which runs on the main thread, so runnables posted to it
	 * run where views may be touched.
	 */
	public Handler handler = new Handler();
	public UserRepository statistics;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		
		//open game stats
		statistics = new UserRepository(this);
		// Opened before any getter or setter below is called.
		statistics.open();
		
		//get rights and wrongs
		artsCorrect = statistics.getArtCorrect();
		bibleCorrect = statistics.getBattlesCorrect();
		historyCorrect = statistics.getCharactersCorrect();
		liturgyCorrect = statistics.getGeneralCorrect();
		saintsCorrect = statistics.getLocationsCorrect();
		theologyCorrect = statistics.getProphecyCorrect();
		// Sum of the six correct counts; it feeds the overall bar and text.
		int totalCorrect = artsCorrect + bibleCorrect + historyCorrect + liturgyCorrect + saintsCorrect+ theologyCorrect;
		// Attempts per category are correct plus wrong, e.g. 7 right and 3 wrong give 10.
		artsTotal = artsCorrect + statistics.getArtWrong();
		bibleTotal = bibleCorrect + statistics.getBattlesWrong();
		historyTotal = historyCorrect + statistics.getCharactersWrong();
		liturgyTotal = liturgyCorrect + statistics.getGeneralWrong();
		saintsTotal = saintsCorrect + statistics.getLocationsWrong();
		theologyTotal = theologyCorrect + statistics.getProphecyWrong();
		int totalTotal = artsTotal + bibleTotal + historyTotal + liturgyTotal + saintsTotal + theologyTotal;

		
		artsProgressBar = (ProgressBar) this.findViewById(R.id.arts_progress_bar);
		bibleProgressBar = (ProgressBar) findViewById(R.id.bible_progress_bar);
		historyProgressBar = (ProgressBar) findViewById(R.id.history_progress_bar);
		liturgyProgressBar = (ProgressBar) findViewById(R.id.liturgy_progress_bar);
		saintsProgressBar = (ProgressBar) findViewById(R.id.saints_progress_bar);
		theologyProgressBar = (ProgressBar) findViewById(R.id.theology_progress_bar);
		totalProgressBar = (ProgressBar) findViewById(R.id.total_progress_bar);
		
		// setting for reset button
		Button resetButton = (Button) findViewById(R.id.reset_button);
		resetButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				new AlertDialog.Builder(StatisticsActivity.this)
		        .setTitle("Are you sure?")
		        .setMessage("Are you sure you want to reset your stats?")
		        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) { 
		            		//clear stats values
							statistics.setArtCorrect(0);
							statistics.setArtWrong(0);
							statistics.setBattlesCorrect(0);
							statistics.setBattlesWrong(0);
							statistics.setCharactersCorrect(0);
							statistics.setCharactersWrong(0);
							statistics.setGeneralCorrect(0);
							statistics.setGeneralWrong(0);
							statistics.setLocationsCorrect(0);
							statistics.setLocationsWrong(0);
							statistics.setProphecyCorrect(0);
							statistics.setProphecyWrong(0);							
		            		finish();
		            }
		         })
		        .setNegativeButton("No", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) { 
		                return;
		            }
		         })
		        .show();
			}
		});
		//end of resetButton setting
		
		artsProgressBar.setMax(500);
		// Every bar gets a maximum of 500 and starts empty, so one animation step moves a bar by
		// one five-hundredth of its length.
		artsProgressBar.setProgress(0);
		
		bibleProgressBar.setMax(500);
		bibleProgressBar.setProgress(0);

		historyProgressBar.setMax(500);
		historyProgressBar.setProgress(0);
		
		liturgyProgressBar.setMax(500);
		liturgyProgressBar.setProgress(0);
		
		saintsProgressBar.setMax(500);
		saintsProgressBar.setProgress(0);
		
		theologyProgressBar.setMax(500);
		theologyProgressBar.setProgress(0);
		
		totalProgressBar.setProgress(0);
		// Setting progress before the maximum is harmless here because the progress is 0.
		totalProgressBar.setMax(500);

		
		if(artsTotal != 0){	
			// Integer arithmetic scales to 500 and truncates, e.g. 7 correct of 10 gives 7*500/10
			// = 350. Below 250 (under half) is red, 250 to 449 orange, 450 and up (90 percent or
			// more) green. With no attempts the division is skipped, the score stays 0 and the bar
			// keeps its layout drawable.
			artsPercent = (artsCorrect*500)/ artsTotal;
			if(artsPercent < 250)
				artsProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.redprogressbar));
			else if(artsPercent < 450)
				artsProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.orangeprogressbar));
			else
				artsProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.greenprogressbar));
		}
		else
			artsPercent = 0;
		
		if(bibleTotal != 0){
			biblePercent = (bibleCorrect*500)/ bibleTotal;
			if(biblePercent < 250)
				bibleProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.redprogressbar));
			else if(biblePercent < 450)
				bibleProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.orangeprogressbar));
			else
				bibleProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.greenprogressbar));
		}
		else
			biblePercent = 0;
		
		if(historyTotal != 0){
			historyPercent = (historyCorrect*500)/ historyTotal;
			if(historyPercent < 250)
				historyProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.redprogressbar));
			else if(historyPercent < 450)
				historyProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.orangeprogressbar));
			else
				historyProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.greenprogressbar));
		}
		else
			historyPercent = 0;
		
		if(liturgyTotal != 0){
			liturgyPercent = (liturgyCorrect*500)/ liturgyTotal;
			if(liturgyPercent < 250)
				liturgyProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.redprogressbar));
			else if(liturgyPercent < 450)
				liturgyProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.orangeprogressbar));
			else
				liturgyProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.greenprogressbar));
		}
		else
			liturgyPercent = 0;
		
		if(saintsTotal != 0){
			saintsPercent = (saintsCorrect*500)/ saintsTotal;
			if(saintsPercent < 250)
				saintsProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.redprogressbar));
			else if(saintsPercent < 450)
				saintsProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.orangeprogressbar));
			else
				saintsProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.greenprogressbar));
		}
		else
			saintsPercent = 0;
		
		if(theologyTotal != 0){
			theologyPercent = (theologyCorrect*500)/ theologyTotal;
			if(theologyPercent < 250)
				theologyProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.redprogressbar));
			else if(theologyPercent < 450)
				theologyProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.orangeprogressbar));
			else
				theologyProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.greenprogressbar));
		}
		else
			theologyPercent = 0;
		
		// This bar is guarded by the correct count rather than the attempt count; a positive
		// correct count implies a positive total, so there is no division by zero. All wrong, e.g.
		// 0 of 5, gives score 0 and the layout drawable.
		if(totalCorrect != 0){
			totalPercent = (totalCorrect*500)/ totalTotal;
			if(totalPercent < 250)
				totalProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.redprogressbar));
			else if(totalPercent < 450)
				totalProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.orangeprogressbar));
			else
				totalProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.greenprogressbar));
		}
		else
			totalPercent = 0;
		
		//Set the scores
		TextView artsTextScore = (TextView) findViewById(R.id.arts_score);
		// The text shows raw counts such as "7 / 10", not the scaled score.
		String artsScore = artsCorrect + " / " + artsTotal;
		artsTextScore.setText(artsScore);
		
		TextView bibleTextScore = (TextView) findViewById(R.id.bible_score);
		String bibleScore = bibleCorrect + " / " + bibleTotal;
		bibleTextScore.setText(bibleScore);
		
		TextView historyTextScore = (TextView) findViewById(R.id.history_score);
		String historyScore = historyCorrect + " / " + historyTotal;
		historyTextScore.setText(historyScore);
		
		TextView liturgyTextScore = (TextView) findViewById(R.id.liturgy_score);
		String liturgyScore = liturgyCorrect + " / " + liturgyTotal;
		liturgyTextScore.setText(liturgyScore);
		
		TextView saintsTextScore = (TextView) findViewById(R.id.saints_score);
		String saintsScore = saintsCorrect + " / " + saintsTotal;
		saintsTextScore.setText(saintsScore);
		
		TextView theologyTextScore = (TextView) findViewById(R.id.theology_score);
		String theologyScore = theologyCorrect + " / " + theologyTotal;
		theologyTextScore.setText(theologyScore);
		
		TextView totalTextScore = (TextView) findViewById(R.id.total_score);
		String totalScore = totalCorrect + " / " + totalTotal;
		totalTextScore.setText(totalScore);
		
		// Runs the fill animation off the main thread so that the sleeps do not block the UI.
		new Thread(new Runnable() {
		 
		    public void run() {
		    	try {
		            // Sleep for 0.7 seconds
		            Thread.sleep(700);
		        } catch (InterruptedException e) {
		            // An interrupt is only logged; the loop below then starts without the initial
		            // pause.
		            Log.v("e.printStackTrace", e.toString());
		        }
	            
		        // 500 posts are enough for a bar to reach the 500 maximum; spaced 2 ms apart, the
		        // fill takes at least about one second after the 0.7 second pause.
		        for(int i = 0; i < 500; i ++){
		        	// Each post runs on the main thread and moves every bar that is still below
		        	// its score by one, so a bar with score 350 stops after 350 posts while the
		        	// others keep going.
		        	handler.post(new Runnable(){
		        		@Override
		        		public void run(){
		        			if(artsProgressBar.getProgress() < artsPercent)
		        				artsProgressBar.incrementProgressBy(1);
		        			if(bibleProgressBar.getProgress() < biblePercent)
		        				bibleProgressBar.incrementProgressBy(1);
		        			if(historyProgressBar.getProgress() < historyPercent)
		        				historyProgressBar.incrementProgressBy(1);
		        			if(liturgyProgressBar.getProgress() < liturgyPercent)
		        				liturgyProgressBar.incrementProgressBy(1);
		        			if(saintsProgressBar.getProgress() < saintsPercent)
		        				saintsProgressBar.incrementProgressBy(1);
		        			if(theologyProgressBar.getProgress() < theologyPercent)
		        				theologyProgressBar.incrementProgressBy(1);
		        			if(totalProgressBar.getProgress() < totalPercent)
		        				totalProgressBar.incrementProgressBy(1);
		        		}
		        	});
		            try {
		                // Smaller values fill the bars faster; the posts do not wait for each
		                // other, so the spacing is only approximate.
		                Thread.sleep(2); //how fast
		            } catch (InterruptedException e) {
		                Log.v("e.printStackTrace", e.toString());
		            }
		        }
		    }
		}).start();
	}

	/**
	 * Closing on pause means leaving the screen discards it, and the next visit runs onCreate
	 * again with fresh counts.
	 */
	@Override
	public void onPause() {
		super.onPause();
		finish();
	}
}
