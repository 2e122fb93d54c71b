// Stand-in for the transport runtime's backend request: [t] URL, [u] body, [v] API key.
package B4

import java.net.URL

class d(val t: URL, val u: V1.m_2, val v: String?)
