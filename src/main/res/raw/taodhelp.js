/* taodhelp (R.raw.taodhelp = 0x7f060001): run on every Taobao wap page the app shows between its own bars (product page in TaoBaoWebViewActivity, flash-sale page in MiaoShaActivity). Links and window.open stay in this WebView, pictures fit the screen width. Injected as one line: no line comments, every statement ends with a semicolon, the whole evaluates to undefined. */
(function(){
	var d=document;
	var w=d.documentElement.clientWidth;
	var a=d.getElementsByTagName('a');
	for(var i=0;i<a.length;i++){
		if(a[i].target&&a[i].target!='_self'){a[i].target='_self';}
	}
	window.open=function(u){if(u){window.location.href=u;}return window;};
	var im=d.getElementsByTagName('img');
	for(var j=0;j<im.length;j++){
		if(w>0){im[j].style.maxWidth=w+'px';}
		im[j].style.height='auto';
	}
})();
