/* htmlcontent (R.raw.htmlcontent): run on every page WebViewInClientActivity shows, a URL or inline HTML (ads, push messages). Fits the content to the screen width: pictures, tables, frames and videos no wider than the screen, long words wrap; links open in this WebView. Injected as one line: no line comments, every statement ends with a semicolon, the whole evaluates to undefined. */
(function(){
	var d=document;
	if(!d.body){return;}
	var w=d.documentElement.clientWidth;
	d.body.style.wordWrap='break-word';
	var tags=['img','table','iframe','video'];
	for(var t=0;t<tags.length;t++){
		var e=d.getElementsByTagName(tags[t]);
		for(var i=0;i<e.length;i++){
			if(w>0){e[i].style.maxWidth=w+'px';}
			if(tags[t]=='img'){e[i].style.height='auto';}
		}
	}
	var a=d.getElementsByTagName('a');
	for(var j=0;j<a.length;j++){
		if(a[j].target&&a[j].target!='_self'){a[j].target='_self';}
	}
})();
