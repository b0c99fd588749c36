// Stand-in for the Amazon Mobile Ads SDK, which this project does not ship: only the members that
// gartalor.utils.QuizActivity calls. No ad service is reached; every ad fails to load.
package com.amazon.device.ads;

public class AdProperties {
}
