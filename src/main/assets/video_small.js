(function () {
  var b = window.InjectJSEx, v = document.getElementsByTagName('video')[0];
  if (b && v) v.addEventListener('click', function () {
    b.play_source(JSON.stringify({status: 1, weburl: location.href, title: document.title,
                                  src: v.currentSrc || v.src, current_time: Math.floor(v.currentTime)}));
  });
})();
