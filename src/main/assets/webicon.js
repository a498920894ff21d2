(function () {
  var b = window.FaveIconJavaInterface;
  if (!b) return;
  var links = document.getElementsByTagName('link'), best = null, bestSize = -1;
  for (var i = 0; i < links.length; i++) {
    var rel = (links[i].rel || '').toLowerCase();
    if (rel.indexOf('icon') < 0) continue;
    var size = parseInt(links[i].getAttribute('sizes') || '0', 10) || 0;
    if (size > bestSize) { best = links[i]; bestSize = size; }
  }
  b.setIcon(best ? best.href : location.origin + '/favicon.ico', best ? (best.getAttribute('sizes') || '') : '',
            best ? (best.type || '') : '', window.devicePixelRatio || 1, document.title, location.host,
            location.href, document.title, '##runt_at##');
})();
