package injection

// What the screens' components take from outside them; they need nothing yet.
object Dependencies
