(function () {
  var b = window.InjectJSEx, vs = document.getElementsByTagName('video');
  for (var i = 0; b && i < vs.length; i++) {
    if (vs[i].__ks_monitored) continue;
    vs[i].__ks_monitored = true;
    vs[i].addEventListener('play', function () {
      b.onVideoPlay(location.href, this.currentSrc || this.src, document.title,
                    Math.floor(this.currentTime), Math.floor(this.duration || 0));
    });
    vs[i].addEventListener('pause', function () {
      b.onVideoPause(Math.floor(this.currentTime), Math.floor(this.duration || 0));
    });
  }
})();
