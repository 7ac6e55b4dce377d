package app.welleza.groundsofdispute
