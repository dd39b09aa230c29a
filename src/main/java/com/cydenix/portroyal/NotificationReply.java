/*
 * Shows one received notification's title, sender email, message and time from intent extras, and
 * lets the user reply by email. The reply always goes to Def.EMAIL rather than the email extra
 * shown on screen.
 */
package com.cydenix.portroyal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class NotificationReply extends Activity{
	String TITLE;
	String MESSAGE;
	String TIMESTAMP;
	String EMAIL;
	TextView title;
	TextView message;
	TextView time;
	TextView email;
	ImageView reply;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.notification_reply);
		
		title=(TextView)findViewById(R.id.title); 
		email=(TextView)findViewById(R.id.businessEmail); 
		message=(TextView)findViewById(R.id.message);
		// The activity must be started with extras; otherwise getExtras() returns null and these
		// reads throw.
		TITLE=getIntent().getExtras().getString("title");
		EMAIL=getIntent().getExtras().getString("email");
		MESSAGE=getIntent().getExtras().getString("message");	
		time=(TextView)findViewById(R.id.timestamp);
		TIMESTAMP=getIntent().getExtras().getString("time");
		
		title.setText(TITLE);
		email.setText(EMAIL);
		message.setText(MESSAGE);
		time.setText(TIMESTAMP);
		
		reply=(ImageView)findViewById(R.id.reply);
		reply.setOnClickListener(new View.OnClickListener(){		
			@Override
			public void onClick(View v) {				
				Intent email = new Intent(Intent.ACTION_SEND);
		        email.setType("text/html");		           
		        email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {Def.EMAIL});
		        // The subject becomes "Re:" plus the title, and the body quotes the message
		        // between ">" markers after three blank lines.
		        email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Re:"+TITLE);        
		        email.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n\n>"+MESSAGE+"\n>");        
		              
		        try{
			    	// Uses a chooser; if no app handles ACTION_SEND, a toast explains this instead
			    	// of crashing.
			    	startActivity(Intent.createChooser(email, "Reply to Notification..."));
				}catch(ActivityNotFoundException e){
					Toast.makeText(NotificationReply.this, "There are no email clients installed", Toast.LENGTH_LONG).show();
				}	
			}			
		});
	}
}
