(function () {
  var b = window.InjectJSEx;
  if (b && document.querySelector('embed[type*="flash"],object[type*="flash"]')) b.onFlashElementFound(location.href);
})();
