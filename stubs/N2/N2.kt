// Stand-in for the media library's sample output.
package N2

interface F_2 { fun a(sample: Z0.a_2) }
