# type name parent left top width height visible [text, or background colour]
de.amberhome.objects.appcompat.ACToolbarLightWrapper toolbar - 0 0 100%x 56 true #3F51B5
de.amberhome.objects.TabLayoutWrapper tablayout - 0 56 100%x 64 true #3F51B5
de.amberhome.viewpager.AHViewPager vp - 0 120 100%x 100%y-120 true
de.amberhome.objects.FloatingActionButtonWrapper tombol_user - 100%x-72 100%y-72 56 56 true User
de.amberhome.objects.FloatingActionButtonWrapper tombol_download - 100%x-72 100%y-72 56 56 false Link
