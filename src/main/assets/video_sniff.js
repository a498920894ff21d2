(function () {
  var b = window.InjectJSEx, v = document.getElementsByTagName('video')[0];
  var src = v ? (v.currentSrc || v.src || (v.getElementsByTagName('source')[0] || {}).src || '') : '';
  var info = {status: src ? 1 : 0, weburl: location.href, title: document.title, src: src,
              current_time: v ? Math.floor(v.currentTime) : 0};
  if (b) { b.onVideoSniffFinish(location.href, JSON.stringify(info)); if (src) b.onVideoFound(JSON.stringify(info)); }
})();
