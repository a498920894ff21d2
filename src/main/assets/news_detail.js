// The news detail pages' script (article, joke, picture, topic and lock-screen pages): it asks the
// app's "news" bridge for the item, renders what the app hands back, its comment area and the
// recommendations below it.
function show(d){
  if(typeof d=='string')d=JSON.parse(d);
  document.getElementById('title').textContent=d.title||'';
  document.getElementById('source').textContent=d.source||'';
  document.getElementById('content').innerHTML=d.content||'';
  likes();
  var imgs=document.querySelectorAll('#content img');
  for(var i=0;i<imgs.length;i++){(function(n){imgs[n].onclick=function(){news.getPic(0,0,0,0,imgs[n].src,n);};})(i);}
}
function __ksnews_callback_render_html(d){show(d);}
function __ksnewsjoke_callback_render_html(d){show(d);}
function __kspics_callback_render_html(d){show(d);}
// a list of news, each row opening its own detail
function rows(id,list,key){
  var el=document.getElementById(id);el.innerHTML='';
  list.forEach(function(r){var e=document.createElement('div');e.textContent=r.title;
    e.onclick=function(){news.showDetail(r[key]);};el.appendChild(e);});
}
function __ksnews_callback_hot_recomd_list(d){if(typeof d=='string')d=JSON.parse(d);rows('rec',d.data||d,'aid');}
// the subject page: the subject's title and its album's entries
function __ksnewstopic_callback_render_html(d){
  if(typeof d=='string')d=JSON.parse(d);
  document.getElementById('title').textContent=d.title||'';rows('content',d.data||[],'contentid');
}
function __ksnews_callback_on_back(){news.goToBack();}
// the like count shown is the bridge's, which counts the user's like
function likes(){var e=document.getElementById('likes');if(e)e.textContent=news.getLikeCount();}
function like(){news.clickLike();likes();}
// the comment area: the item's comments (author, text, the replies under each), each with a 回复 that
// opens the app's comment box on it, then 写评论 (a comment that answers none); asked for through the
// bridge at load and on each jump to the area (after a comment is sent), text only from the server
function comment(id,name){news.showComment(JSON.stringify({reply_id:id||'',user_name:name||'',ext:''}));}
function line(c,cls){var e=document.createElement('div'),b=document.createElement('b');e.className=cls;b.textContent=c.name||'';
  e.appendChild(b);e.appendChild(document.createTextNode(' '+(c.content||'')));return e;}
function __ksnews_callback_comments(d){
  if(typeof d=='string')d=JSON.parse(d);
  var area=document.getElementById('comments'),write=area.lastChild;
  while(area.firstChild!=write)area.removeChild(area.firstChild);
  d.forEach(function(c){var e=line(c,'comment'),r=document.createElement('span');r.textContent='回复';
    r.onclick=function(){comment(c.id,c.name);};e.appendChild(r);
    (c.replies||[]).forEach(function(p){e.appendChild(line(p,'reply'));});area.insertBefore(e,write);});
}
function jumpToCommentArea(){news.loadComments();document.getElementById('comments').scrollIntoView();}
function jumpToCommentAreaShowComment(){jumpToCommentArea();comment();}
function jumpOutCommentArea(){}
// the text size is the one the bridge holds (getFont, levels 1-4), applied at load and on each change
function font(){document.body.style.fontSize=(12+2*news.getFont())+'px';}
function changeFont(step){news.changDetailFont(Math.max(1,Math.min(4,news.getFont()+step)));font();}
// every detail page's comment area, above the recommendations
var comments=document.createElement('div');comments.id='comments';comments.innerHTML='<span onclick="comment()">写评论</span>';
document.body.insertBefore(comments,document.getElementById('rec'));
var sizes=document.createElement('div');sizes.id='font';
sizes.innerHTML='<span onclick="changeFont(-1)">A-</span> <span onclick="changeFont(1)">A+</span>';
document.body.insertBefore(sizes,document.body.firstChild);
font();
news.start();
news.loadComments();
