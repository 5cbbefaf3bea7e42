// Stand-in for the aboutdavidev support class: only a field type of the app, holding nothing.
package it.davidev.libs.aboutdavidev;

public class support {
}
